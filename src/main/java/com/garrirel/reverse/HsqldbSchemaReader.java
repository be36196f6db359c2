/*
 * Reads HSQLDB metadata through SQL on information_schema for a reader built on ModelResult:
 * unique keys, one-to-one checks, sequences and view text, plus the dialect's type lists, index
 * option rule and schema attribute rule. Each query method prepares a statement on the connection
 * field it inherits, binds schema and table or view names, walks the rows, then closes the result
 * set and the statement in nested finally blocks. An SQLException is wrapped in a
 * MetadataException that names the table, view or sequences. The grouping logic relies on each
 * ORDER BY clause, which keeps the rows of one constraint together and in column order.
 */
package com.garrirel.reverse;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Reads HSQLDB schema.
 */
public final class HsqldbSchemaReader extends ModelResult {

    /**
     * Both lists name the same three types. Arrays.asList returns a fixed-size list, so add or
     * remove on either list throws UnsupportedOperationException.
     */
    private static List<String> typesWithoutSize = Arrays.asList(new String[]{"integer", "blob", "clob"});

    /**
     * Returned by getTypesWithoutScale and kept apart from typesWithoutSize, though the contents
     * match.
     */
    private static List<String> typesWithoutScale = Arrays.asList(new String[]{"integer", "blob", "clob"});

    public HsqldbSchemaReader(String url, Properties properties, String driverClassName,
            List<String> schemaNames, String tableNamePattern, boolean includeSchema,
            int progressStepCount) {

        // Passes every argument unchanged to ModelResult; this dialect adds no instance state of
        // its own.
        super(url, properties, driverClassName,
                        schemaNames, tableNamePattern, includeSchema,
                        progressStepCount
                );
    }

    @Override
    protected final DatabaseType getDialect() {
        return DatabaseType.hsqldbType;
    }

    @Override
    protected final void readKeys(DatabaseMetaData databaseMetaData, Set<UniqueKey> alternateKeys, TableModel table)
            throws MetadataException {
        try {
            // Builds one UniqueKey per UNIQUE constraint of the table, with its columns in ordinal
            // order. Because rows are sorted by catalog, schema, constraint name and position, a
            // change of key id marks the end of the previous constraint. Example: rows (UK_A, C1),
            // (UK_A, C2), (UK_B, C3) add UK_A with [C1, C2] when the third row arrives, and add
            // UK_B with [C3] after the loop.
            String sql = "select ku.constraint_catalog, ku.constraint_schema, ku.constraint_name, "
                    + " column_name, ordinal_position "
                    + " from information_schema.key_column_usage ku"
                    + " join information_schema.table_constraints tc on (ku.constraint_catalog is null or "
                    + " ku.constraint_catalog = tc.constraint_catalog ) "
                    + " and ku.constraint_schema = tc.constraint_schema "
                    + " and ku.constraint_name = tc.constraint_name "
                    + " and ku.table_schema = tc.table_schema "
                    + " and ku.table_name = tc.table_name "
                    + " where constraint_type = 'UNIQUE' "
                    + " and ku.table_schema = ? "
                    + " and ku.table_name = ? "
                    + " order by "
                    + " constraint_catalog, constraint_schema, constraint_name, "
                    + " ordinal_position";

            PreparedStatement ps = connection.prepareStatement(sql);
            try {
                ps.setString(1, table.getSchema());
                ps.setString(2, table.getName());
                ResultSet rs = ps.executeQuery();
                try {
                    List<ColumnModel> columns = new ArrayList<>();
                    String lastKeyId = null;
                    while (rs.next()) {
                        String catalog = rs.getString("constraint_catalog");
                        String schema = rs.getString("constraint_schema");
                        String name = rs.getString("constraint_name");
                        // A null catalog becomes the text null, giving ids such as
                        // null.PUBLIC.UK_A. Keys are named by this dotted id, not by the bare
                        // constraint name.
                        String keyId = catalog + "." + schema + "." + name;
                        if (lastKeyId != null && !lastKeyId.equals(keyId)) {
                            alternateKeys.add(new UniqueKey(lastKeyId, columns));
                            // A fresh list is needed here; keeping the old one would carry the
                            // finished key's columns into the next key.
                            columns = new ArrayList<>();
                        }
                        lastKeyId = keyId;
                        // The outer handler catches only SQLException, so a MetadataException from
                        // getColumn passes through it; it is rewrapped here with the table name,
                        // and the finally blocks still close the result set and the statement.
                        try {
                            ColumnModel column = getColumn(table, rs.getString("COLUMN_NAME"));
                            columns.add(column);
                        } catch (MetadataException e) {
                            throw new MetadataException("Error reading alternative keys for table " +
                                    table.getName(), e);
                        }
                    }
                    // Adds the last group, since no key change follows it. With no rows the list
                    // stays empty and nothing is added.
                    if (columns.size() > 0) {
                        alternateKeys.add(new UniqueKey(lastKeyId, columns));
                    }
                } finally {
                    rs.close();
                }
            } finally {
                ps.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading alternative keys for table " + table.getName(), e);
        }
    }

    @Override
    protected final boolean isOneToOneReference(DatabaseMetaData databaseMetaData, TableModel table, List<ColumnModel> columns) throws MetadataException {
        try {
            // Returns true when some UNIQUE constraint of the table has exactly the given columns,
            // in the same order and count. A group matches only if each row's column equals the
            // column at the same index and the group's length equals columns.size(). Example: with
            // columns [A, B] and rows (UK1, A), (UK1, B), (UK2, C), the switch to UK2 finds match
            // true and index 2, and returns true.
            String sql = "select a.constraint_name, "
                    + " a.column_name "
                    + " from information_schema.key_column_usage a, information_schema.table_constraints b "
                    + " where "
                    + " a.table_name=b.table_name and a.table_schema=b.table_schema and (a.table_catalog is null or a.table_catalog = b.table_catalog)"
                    + " and a.constraint_name = b.constraint_name "
                    + " and b.constraint_type='UNIQUE' "
                    + " and b.table_schema = ? "
                    + " and b.table_name = ? "
                    + " order by a.constraint_name, a.ordinal_position ";

            PreparedStatement ps = connection.prepareStatement(sql);
            try {
                ps.setString(1, table.getSchema());
                ps.setString(2, table.getName());
                ResultSet rs = ps.executeQuery();
                try {
                    String lastKeyId = null;
                    boolean match = true;
                    int columnIndex = 0;
                    while (rs.next()) {
                        String columnName = rs.getString("COLUMN_NAME");
                        String keyId = rs.getString("CONSTRAINT_NAME");
                        // On the first row lastKeyId is null, so this block opens the first group.
                        // The test before the reset judges the group that just ended. With an
                        // empty columns list it returns true on the first row, and the test after
                        // the loop returns true when there are no rows.
                        if (!keyId.equals(lastKeyId)) {
                            if (match && columnIndex == columns.size()) {
                                return true;
                            }
                            columnIndex = 0;
                            match = true;
                            lastKeyId = keyId;
                        }
                        // The bounds test runs first, so a constraint longer than columns is
                        // marked as a mismatch instead of reading past the list. columnIndex keeps
                        // counting, so the length test fails as well.
                        if (columnIndex >= columns.size() || !columns.get(columnIndex).getName().equals(columnName)) {
                            match = false;
                        }
                        columnIndex++;
                    }
                    // Judges the last group, since no name change follows it.
                    if (match && columnIndex == columns.size()) {
                        return true;
                    }
                } finally {
                    rs.close();
                }
            } finally {
                ps.close();
            }
            // Reached only when no group matched.
            return false;
        } catch (SQLException e) {
            throw new MetadataException("Error reading alternative keys for table " + table.getName(), e);
        }
    }

    @Override
    protected final void readTableExtras(Table2 table) throws MetadataException {

    }

    /**
     * Reads sequences definitions.
     *
     * @throws MetadataException
     */
    @Override
    protected final void readSequences(DatabaseMetaData databaseMetaData, SchemaModel schema) throws MetadataException {
        // Runs one query per schemaFilter entry and appends one new SequenceModel per returned row
        // to schema.getSequences().
        String sql = "select sequence_name, start_with, increment, maximum_value, minimum_value, cycle_option "
                + "  from information_schema.system_sequences"
                + " where sequence_schema = ?";

        // One query runs per entry of schemaFilter. A repeated entry adds the same sequences again.
        for (String schemaName : schemaFilter) {
            try {
                PreparedStatement ps = connection.prepareStatement(sql);
                try {
                    // The filter entry is upper-cased before binding, so an entry written as
                    // public matches a sequence_schema stored as PUBLIC.
                    ps.setString(1, schemaName.toUpperCase());
                    ResultSet rs = ps.executeQuery();
                    try {
                        while (rs.next()) {
                            SequenceModel sequence = new SequenceModel();
                            String sequenceName = rs.getString("SEQUENCE_NAME");
                            // Start, bounds and increment are kept as the text getString returns.
                            // Nothing is parsed, so no range check or overflow applies.
                            String startWith = rs.getString("START_WITH");
                            String minValue = rs.getString("MINIMUM_VALUE");
                            String maxValue = rs.getString("MAXIMUM_VALUE");
                            String increment = rs.getString("INCREMENT");
                            String cycleOption = rs.getString("CYCLE_OPTION");
                            // Any cycle_option other than exactly YES, including null, gives a
                            // sequence that does not cycle.
                            boolean cycle = "YES".equals(cycleOption);
                            sequence.setName(sequenceName);
                            sequence.setCycle(cycle);
                            sequence.setStartWith(startWith);
                            sequence.setMinValue(minValue);
                            sequence.setMaxValue(maxValue);
                            sequence.setIncrement(increment);
                            // Schema, comment and cache size are not set here and stay null.
                            schema.getSequences().add(sequence);
                        }
                    } finally {
                        rs.close();
                    }
                } finally {
                    ps.close();
                }
            } catch (SQLException e) {
                // A failure on one schema ends the whole loop. Sequences already added for earlier
                // schemas stay in the list.
                throw new MetadataException("Error reading sequences", e);
            }
        }
    }

    @Override
    protected final void readViewExtras(View2 view) throws MetadataException {
        System.out.println("reading sql query for " + view.getName() + "." + view.getSchema());
        // Looks up the view's SQL text by name and schema and stores it on the view. If several
        // rows come back, the last one wins; with no row the definition keeps its earlier value,
        // which is null for a new View2.
        String sql = "SELECT view_definition FROM information_schema.views WHERE table_name = ? AND table_schema = ? ";
        try {
            PreparedStatement ps = connection.prepareStatement(sql);
            try {
                ps.setString(1, view.getName());
                ps.setString(2, view.getSchema());
                ResultSet rs = ps.executeQuery();
                try {
                    while (rs.next()) {
                        view.setDefinition(rs.getString("VIEW_DEFINITION"));
                    }
                } finally {
                    rs.close();
                }
            } finally {
                ps.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading view definition for view " + view.getName(), e);
        }
    }

    @Override
    protected final List<String> getTypesWithoutSize() {
        return typesWithoutSize;
    }

    @Override
    protected final List<String> getTypesWithoutScale() {
        return typesWithoutScale;
    }

    @Override
    protected final void applyIndexOptions(Map<String, String> options) {
        // Works as a pair with acceptsIndexOptions: options written here always pass that test.
        options.put("unique", "true");
    }

    @Override
    protected final boolean acceptsIndexOptions(Map<String, String> options) {
        // Only the exact lower-case text true under unique is accepted. A missing key gives null
        // and returns false.
        return "true".equals(options.get("unique"));
    }

    @Override
    protected final void addSchemaAttribute(Table2 table) {
        // A null schema leaves the attribute map untouched, so an earlier Schema entry stays in
        // place.
        if (table.getSchema() != null) {
            table.getAttributes().put("Schema", table.getSchema());
        }
    }

    @Override
    protected final void addSchemaAttribute(View2 view) {
        // Same rule as the table overload, applied to a view.
        if (view.getSchema() != null) {
            view.getAttributes().put("Schema", view.getSchema());
        }
    }
}

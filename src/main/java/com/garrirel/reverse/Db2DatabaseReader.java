/*
 * Reads DB2 catalog views (syscat.tabconst, keycoluse, checks, sequences, views) through the
 * inherited connection to add unique keys, check constraints, sequences and view text to a
 * reverse-engineered model, and supplies DB2-specific type lists and index-option rules to
 * ModelResult. Each reading method follows one pattern: prepare a statement, bind the table or
 * schema name, walk the result set, then close the result set and the statement in nested finally
 * blocks. Every SQLException is wrapped in a MetadataException. The base class decides when these
 * overrides run and uses the connection and schemaFilter it holds.
 */
package com.garrirel.reverse;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class Db2DatabaseReader extends ModelResult {
    
    /**
     * Passes all connection and filter settings unchanged to ModelResult; this reader adds no
     * state of its own.
     */
    public Db2DatabaseReader(String url, Properties properties, String driverClassName, List<String> schemaNames, String tableNamePattern, boolean includeSchema, int progressStepCount) {
        super(url, properties, driverClassName, schemaNames, tableNamePattern, includeSchema, progressStepCount);
    }

    @Override
    protected final void readKeys(DatabaseMetaData databaseMetaData, Set<UniqueKey> alternateKeySet, TableModel tableModel) throws MetadataException {
        try {
            // Sorting by constname and then colseq keeps all rows of one constraint together in
            // key-column order, which the grouping loop below relies on.
            PreparedStatement ps = connection.prepareStatement("select syscat.tabconst.constname, colname, colseq from syscat.tabconst " +
                    "JOIN syscat.keycoluse ON  syscat.tabconst.constname =  syscat.keycoluse.constname and syscat.tabconst.tabname =  syscat.keycoluse.tabname " +
                    " and syscat.tabconst.tabschema =  syscat.keycoluse.tabschema " +
                    "where type = 'U' " +
                    " and syscat.tabconst.tabname = ? " +
                    " and syscat.tabconst.tabschema = ? " +
                    " order by syscat.tabconst.constname, colseq");
            try {
                ps.setString(1, tableModel.getName());
                ps.setString(2, tableModel.getSchema());

                ResultSet rs = ps.executeQuery();
                try {
                    String keyName = null;
                    List<ColumnModel> columnList = new ArrayList();
                    while (rs.next()) {
                        String constName = rs.getString("CONSTNAME");
                        // Saves the previous key when the constraint name changes. For rows
                        // (UK1,A), (UK1,B), (UK2,C), UK1 with [A,B] is added when UK2 first
                        // appears, and UK2 with [C] is added after the loop.
                        if (keyName != null && !keyName.equals(constName)) {
                            alternateKeySet.add(new UniqueKey(keyName, columnList));
                            // A new list is needed because the old one now belongs to the
                            // UniqueKey just added.
                            columnList = new ArrayList();
                        }
                        keyName = constName;
                        
                        try {
                            // A column name that getColumn cannot resolve aborts the whole read.
                            // This MetadataException is not an SQLException, so the outer catch
                            // does not wrap it again.
                            ColumnModel column = getColumn(tableModel, rs.getString("COLNAME"));
                            columnList.add(column);
                        } catch (MetadataException e) {
                            throw new MetadataException("Error reading alternative keys for table " + tableModel.getName(), e);
                        }
                    }
                    // Saves the last group. An empty result leaves columnList empty, so nothing is
                    // added.
                    if (columnList.size() > 0) {
                        alternateKeySet.add(new UniqueKey(keyName, columnList));
                    }
                } finally {
                    rs.close();
                }
            } finally {
                ps.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading alternative keys for table " + tableModel.getName(), e);        
        }
    }

    @Override
    protected final boolean isOneToOneReference(DatabaseMetaData databaseMetaData, TableModel tableModel, List<ColumnModel> columnList) throws MetadataException {
        try {
            // check whether the columns form a unique constraint of the table
            String columns = "";
            // Joins the names with single spaces, so [A, B] becomes "A B", the same form the
            // recursive query builds. Order matters: [B, A] does not match a key on (A, B).
            for (Iterator<ColumnModel> it = columnList.iterator(); it.hasNext(); ) {
                columns += it.next().getName();
                if (it.hasNext()) {
                    columns += " ";
                }
            }
            // The recursive part builds each unique constraint's column string one column at a
            // time in colseq order. The bound on no_col stops every chain one column past the
            // length of the given column list.
            PreparedStatement ps = connection.prepareStatement(
                    "with subquery (constname, tabname, tabschema, no_col, columns) as ( " +
                    "select constname, tabname, tabschema, 1, colname " +
                    " from syscat.keycoluse where colseq = 1 " +
                    " union all " +
                    " select a.constname, a.tabname, a.tabschema, a.no_col + 1, columns || ' ' || b.colname " +
                    " from subquery a, syscat.keycoluse b " +
                    " where a.constname = b.constname and a.tabname=b.tabname and a.tabschema = b.tabschema " +
                    " and b.colseq = a.no_col + 1 and a.no_col <  ? " +
                    " ) " +
                    " select a.constname, a.tabname, a.columns " +
                    " from subquery a, syscat.tabconst b " +
                    " where a.constname = b.constname and a.tabname = b.tabname and a.tabschema = b.tabschema " +
                    " and b.type='U' " +
                    " and a.tabname = ? " +
                    " and b.tabschema = ? " +
                    " and a.columns = ? " +
                    " and a.no_col = (select max(no_col) from subquery c where a.constname = c.constname and a.tabname = c.tabname)");
            try {

                // The first parameter is the recursion bound, one past the number of columns joined
                // above, so that a longer key is not matched on its first columns alone.
                ps.setInt(1, columnList.size() + 1);
                ps.setString(2, tableModel.getName());
                ps.setString(3, tableModel.getSchema());
                ps.setString(4, columns);

                ResultSet rs = ps.executeQuery();
                try {
                    // Any row is enough. The finally blocks still close rs and ps before the
                    // return takes effect.
                    while (rs.next()) {
                        // a matching unique constraint exists
                        return true;
                    }
                } finally {
                    rs.close();
                }
            } finally {
                ps.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading alternative keys for table" + tableModel.getName(), e);
        }
        // Reached only when no unique constraint has exactly these columns in this order. With two
        // columns the bound is 3, so a key on (A, B, C) ends at "A B C" and fails, while a key on
        // (A, B) ends at "A B" and matches.
        return false;
    }

    @Override
    protected final DatabaseType getDialect() {
        return DatabaseType.db2Type;
    }
    
    @Override
    protected final void readTableExtras(Table2 table) throws MetadataException {
        try {
            // Type 'C' keeps only check constraints. Each one becomes a CheckModel with its name
            // and condition text, added to the table's check list.
            PreparedStatement ps = connection.prepareStatement("select constname, text " +
                    " from syscat.checks " +
                    " where tabname = ? " +
                    " and tabschema = ? " +
                    " and type = 'C'");
            try {
                ps.setString(1, table.getName());
                ps.setString(2, table.getSchema());

                ResultSet rs = ps.executeQuery();
                try {
                    while (rs.next()) {
                        String constraint = rs.getString("CONSTNAME");
                        String checkText = rs.getString("TEXT");

                        table.getChecks().add(new CheckModel(constraint, checkText));
                    }
                } finally {
                    rs.close();
                }
            } finally {
                ps.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading alternative keys for table" + table.getName(), e);
        }
    }
    
    
    @Override
    protected final void readSequences(DatabaseMetaData databaseMetaData, SchemaModel schemaModel) throws MetadataException {
        String query = "select seqname, increment, maxvalue, minvalue, cycle, remarks " +
                " from syscat.sequences " +
                " where seqschema = ?";
        // Runs one query per entry in schemaFilter and adds every sequence found to the same
        // schemaModel.
        for (String tableSchema : schemaFilter) {
            try {
                PreparedStatement ps = connection.prepareStatement(query);
                try {
                    // The schema name is upper-cased before it is bound, unlike the table and view
                    // queries, which bind names as the model holds them.
                    ps.setString(1, tableSchema.toUpperCase());

                    ResultSet rs = ps.executeQuery();
                    try {
                        while (rs.next()) {
                            String seqName = rs.getString("SEQNAME");
                            String min = rs.getString("MINVALUE");
                            String max = rs.getString("MAXVALUE");
                            String inc = rs.getString("INCREMENT");
                            // Only the exact value "Y" marks a cycling sequence; any other value,
                            // or null, gives false.
                            boolean cycle = "Y".equals(rs.getString("CYCLE"));
                            String remarks = rs.getString("REMARKS");
                            SequenceModel sequenceModel = new SequenceModel();
                            sequenceModel.name = seqName;
                            sequenceModel.setCycle(cycle);
                            // The start value is taken from MINVALUE, not from a separate start
                            // column.
                            sequenceModel.setStartWith(min);
                            sequenceModel.setMinValue(min);
                            sequenceModel.setMaxValue(max);
                            sequenceModel.setIncrement(inc);
                            sequenceModel.setComment(remarks);
                            schemaModel.getSequences().add(sequenceModel);
                        }
                    } finally {
                        rs.close();
                    }
                } finally {
                    ps.close();
                }
            } catch (SQLException e) {
                throw new MetadataException("Error reading sequences", e);
            }
        }
    }

    @Override
    protected final void readViewExtras(View2 view) throws MetadataException {
        final String viewDefQuery = "SELECT text FROM syscat.views WHERE viewname = ? AND viewschema = ? ";

        try {
            PreparedStatement viewDefPS = connection.prepareStatement(viewDefQuery);
            try {
                viewDefPS.setString(1, view.getName());
                viewDefPS.setString(2, view.getSchema());

                ResultSet viewDefRS = viewDefPS.executeQuery();
                try {
                    // Each row overwrites the definition, so the last row wins. If there are no
                    // rows, the view's existing definition is left as it was.
                    while (viewDefRS.next()) {
                        view.definition = viewDefRS.getString("TEXT");
                    }

                } finally {
                    viewDefRS.close();
                }
            } finally {
                viewDefPS.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading view definition for view " + view.getName(), e);
        }
    }

    /**
     * Lower-case DB2 type names handed to the base class through getTypesWithoutSize. The list
     * comes from Arrays.asList, so it is fixed-size and callers cannot add or remove entries.
     */
    private static List<String> typesWithoutSize = Arrays.asList(
            "integer",
            "blob",
            "clob",
            "bigint",
            "date",
            "timestamp"
    );
    
    @Override
    protected final List<String> getTypesWithoutSize() {
        return typesWithoutSize;
    }
    
    /**
     * Holds the same six names as typesWithoutSize, returned through getTypesWithoutScale.
     */
    private static List<String> typesWithoutScale = Arrays.asList(
            "integer",
            "blob",
            "clob",
            "bigint",
            "date",
            "timestamp"
    );
    
    @Override
    protected final List<String> getTypesWithoutScale() {
        return typesWithoutScale;
    }
    
    /**
     * Works with acceptsIndexOptions: a map passed through this method always meets that check
     * afterwards.
     */
    @Override
    protected final void applyIndexOptions(Map<String, String> options) {
        options.put("Unique", "true");
    }
    
    /**
     * Accepts only when "Unique" maps to exactly "true". A missing key gives null and so returns
     * false.
     */
    @Override
    protected final boolean acceptsIndexOptions(Map<String, String> options) {
        return "true".equals(options.get("Unique"));
    }
    

    /**
     * This override is empty, so tables read by this reader get no schema attribute from it.
     */
    @Override
    protected final void addSchemaAttribute(Table2 table) {
    }
    

    /**
     * This override is empty, so views read by this reader get no schema attribute from it.
     */
    @Override
    protected final void addSchemaAttribute(View2 view) {
    }
    
}

/*
 * Implements ModelResult's overridable steps for PostgreSQL by querying the system catalogs and
 * information_schema over the inherited connection. It reads sequences, check constraints, view
 * definitions, unique keys, one-to-one tests and foreign-key references. Schema names from
 * schemaFilter are lower-cased before use, and an empty filter means no schema restriction. For
 * unique keys and one-to-one tests, readColumnNumbers turns the column numbers stored in conkey
 * into column names. An unsupported server version, or a failure to read the version, only prints
 * a warning. Query failures are wrapped in MetadataException.
 */
package com.garrirel.reverse;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class PostgresMetadataReader extends ModelResult {

    /**
     * Passes every argument to ModelResult unchanged. The only other fields of this class are the
     * two static type lists.
     */
    public PostgresMetadataReader(String url, Properties properties, String driverClassName, List<String> schemaNames, String tableNamePattern, boolean includeSchema, int progressStepCount) {
        super(url, properties, driverClassName, schemaNames, tableNamePattern, includeSchema, progressStepCount);
    }

    /**
     * Lower-case type names, including internal ones such as int4 and float8 and the serial forms,
     * returned by getTypesWithoutSize.
     */
    private static List<String> typesWithoutSize = Arrays.asList(
            "int", "int2", "int4", "int8", "oid", "text", "bool", "timestamp",
            "date", "bytea", "float", "float4", "float8", "serial", "bigserial", "timestamptz");

    /**
     * Type names treated as taking no scale. The content matches typesWithoutSize but the list is
     * separate, so either can change alone.
     */
    private static List<String> typesWithoutScale = Arrays.asList("int", "int2", "int4", "int8", "oid", "text", "bool", "timestamp",
            "date", "bytea", "float", "float4", "float8", "serial", "bigserial", "timestamptz");

    // sequences can be read from version 9.1 on
    private static boolean supportsSequences(DatabaseMetaData dbmd) throws SQLException {
        // Example: version 9.0 gives false, 9.1 gives true, and 10.0 gives true through the
        // major-version test.
        int majorVersion = dbmd.getDatabaseMajorVersion();
        int minorVersion = dbmd.getDatabaseMinorVersion();
        return majorVersion > 9 || (majorVersion == 9 && minorVersion > 0);
    }

    /**
     * Loads sequences only when the server version allows it. With a schema filter, it runs one
     * parameterised query per filter entry, and all results accumulate in the same sequence list.
     */
    @Override
    protected void readSequences(DatabaseMetaData databaseMetaData, SchemaModel schemaResult) throws MetadataException {
        try {
            if (supportsSequences(databaseMetaData)) {
                // The joins to pg_class and pg_namespace let obj_description fetch each sequence's
                // comment. Matching nspname to sequence_schema keeps a same-named sequence in
                // another schema out of the join.
                String query = "select sequence_name, start_value, minimum_value, maximum_value, increment, cycle_option,  obj_description(c.oid , 'pg_class') as comment from information_schema.sequences " +
                        " join pg_class c on c.relname = information_schema.sequences.sequence_name join pg_namespace on pg_namespace.oid = c.relnamespace and pg_namespace.nspname = information_schema.sequences.sequence_schema ";

                if (schemaFilter.isEmpty()) {
                    loadSequences(schemaResult, query, null);
                } else {
                    query = "select sequence_name, start_value, minimum_value, maximum_value, increment, cycle_option,  obj_description(c.oid , 'pg_class') as comment  from information_schema.sequences " +
                            " join pg_class c on c.relname = information_schema.sequences.sequence_name join pg_namespace on pg_namespace.oid = c.relnamespace and pg_namespace.nspname = information_schema.sequences.sequence_schema " +
                            " where sequence_schema = ? ";
                    for (String schema : schemaFilter) {
                        // Lower-cased because PostgreSQL stores unquoted identifiers in lower
                        // case.
                        loadSequences(schemaResult, query, schema.toLowerCase());
                    }
                }
            } else {
                // An older server skips sequences with a message instead of failing the whole
                // read.
                System.out.println("Warning: sequences for database version " + databaseMetaData.getDatabaseProductVersion() + " cannot be read");
            }
        } catch (SQLException e) {
            // Only SQLExceptions from the version check reach this handler. loadSequences wraps
            // its own as MetadataException, which propagates to the caller.
            System.out.println("Warning: error reading sequences: " + e);
        }
    }

    /**
     * Runs the query and binds schemaName as the only parameter when it is not null. Each row adds
     * one SequenceModel to the schema's list, and a query with no rows adds nothing.
     */
    private void loadSequences(SchemaModel schemaResult, String query, String schemaName) throws MetadataException {
        try {
            try (PreparedStatement statement = connection.prepareStatement(query)) {
                if (schemaName != null)
                    statement.setString(1, schemaName);
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        // Reading by upper-case label still finds the lower-case columns, because
                        // JDBC matches column labels case-insensitively.
                        String nazwa = rs.getString("SEQUENCE_NAME");
                        // Start value, bounds and increment stay as the text the driver returns,
                        // with no numeric parsing.
                        String startWith = rs.getString("START_VALUE");
                        String minValue = rs.getString("MINIMUM_VALUE");
                        String maxValue = rs.getString("MAXIMUM_VALUE");
                        String increment = rs.getString("INCREMENT");
                        // Any value other than exactly YES, including null, means the sequence
                        // does not cycle.
                        boolean cycle = "YES".equals(rs.getString("CYCLE_OPTION"));
                        String comment = rs.getString("COMMENT");
                        SequenceModel sequence = new SequenceModel();
                        sequence.name = nazwa;
                        sequence.setCycle(cycle);
                        sequence.setStartWith(startWith);
                        sequence.setMinValue(minValue);
                        sequence.setMaxValue(maxValue);
                        sequence.setIncrement(increment);
                        sequence.setComment(comment);
                        schemaResult.getSequences().add(sequence);
                    }
                }
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading sequences", e);
        }
    }

    /**
     * Adds one CheckModel per check constraint (contype c) of this table in its schema, made of
     * the constraint name and its source text. A table without checks adds nothing.
     */
    @Override
    protected void readTableExtras(Table2 tableResult) throws MetadataException {
        String query =
                "SELECT conname, consrc " +
                        "FROM pg_constraint " +
                        "JOIN pg_class ON conrelid=pg_class.oid " +
                        "JOIN pg_namespace ON pg_namespace.oid=relnamespace " +
                        "WHERE pg_constraint.contype = 'c' " +
                        "AND pg_class.relname = ? " +
                        "AND pg_namespace.nspname= ? ";
        try {
            try (PreparedStatement statement = connection.prepareStatement(query)) {
                // Binding both the table name and the schema keeps same-named tables in different
                // schemas apart.
                statement.setString(1, tableResult.getName());
                statement.setString(2, tableResult.getSchema());
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        String sprawdzenieNazwa = rs.getString("CONNAME");
                        String checkSource = rs.getString("CONSRC");
                        tableResult.getChecks().add(new CheckModel(sprawdzenieNazwa, checkSource));
                    }
                }
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading table checks for table " + tableResult.getName(), e);
        }
    }

    /**
     * Reads the view text from information_schema.views. The loop keeps the last row's value.
     */
    @Override
    protected void readViewExtras(View2 viewResult) throws MetadataException {
        String query = "SELECT view_definition FROM information_schema.views " +
                "WHERE table_name = ? " +
                "AND table_schema = ? ";
        try {
            try (PreparedStatement statement = connection.prepareStatement(query)) {
                statement.setString(1, viewResult.getName());
                statement.setString(2, viewResult.getSchema());
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        viewResult.definition = rs.getString("VIEW_DEFINITION");
                    }
                    // Reached when no row matched or the stored text was null. The read goes on
                    // with a printed hint instead of an exception.
                    if (viewResult.definition == null) {
                        System.out.println();
                        System.out.println("Warning: SQL definition for view '" + getQualifiedName(viewResult) + "' not found.");
                        // The user comes from the connection properties and prints as null when
                        // none was set.
                        System.out.println("Probably the user you're running the application as ("
                                + connectionProperties.getProperty("user") + ") has no permission to read the view definition. ");
                        System.out.println("Try running the application as a different user.");
                    }
                }
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading view definition for view " + viewResult.getName(), e);
        }
    }

    @Override
    protected DatabaseType getDialect() {
        // Returns the shared PostgreSQL dialect object used for type handling.
        return DatabaseType.postgreSqlType;
    }

    @Override
    protected String mapTypeName(String typeName) {
        // bpchar is PostgreSQL's internal name for blank-padded char. Every other name passes
        // through unchanged.
        if ("bpchar".equals(typeName))
            return "char";

        return typeName;
    }

    /**
     * Adds one UniqueKey per unique constraint (contype u) of the table to result, with columns in
     * conkey order. If getColumn cannot resolve a column, the whole call fails with
     * MetadataException.
     */
    @Override
    protected void readKeys(DatabaseMetaData databaseMetaData, Set<UniqueKey> result, TableModel table) throws MetadataException {
        try {
            // conkey numbers are used as positions into this list of column names.
            List<String> columnNames = readColumnNumbers(table);
            // read alternative keys
            String query =
                    "SELECT conname,  conkey " +
                            "FROM pg_constraint " +
                            "JOIN pg_class ON pg_constraint.conrelid=pg_class.oid " +
                            "JOIN pg_namespace ON pg_namespace.oid=pg_class.relnamespace " +
                            "WHERE pg_constraint.contype = 'u' " +
                            "AND pg_class.relname = ? " +
                            "AND pg_namespace.nspname = ?";

            try (PreparedStatement statement = connection.prepareStatement(query)) {
                statement.setString(1, table.getName());
                statement.setString(2, table.getSchema());
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        // Column 1 is conname.
                        String name = rs.getString(1);
                        List<ColumnModel> columnList = new ArrayList<>();
                        // For an SQL array, the JDBC result set has the element index in column 1
                        // and the element value in column 2, which is why column 2 is parsed
                        // below.
                        try (ResultSet rs2 = rs.getArray("conkey".toUpperCase()).getResultSet()) {
                            while (rs2.next()) {
                                // conkey numbers are 1-based, so 1 is subtracted. For example,
                                // {1,3} picks columnNames.get(0) and columnNames.get(2).
                                Integer columnNumber = Integer.parseInt(rs2.getString(2)) - 1;
                                try {
                                    columnList.add(getColumn(table, columnNames.get(columnNumber)));
                                } catch (MetadataException e) {
                                    // Rewrapped so the message names the table. The SQLException
                                    // handler below does not catch this.
                                    throw new MetadataException("Error reading alternative keys for table " + table.getName(), e);
                                }
                            }
                        }
                        result.add(new UniqueKey(name, columnList));
                    }
                }
            }

        } catch (SQLException e) {
            throw new MetadataException("Error reading alternative keys for table " + table.getName(), e);
        }
    }

    /**
     * Column names of the table by column number (attnum): entry i holds column i + 1. Dropped
     * columns keep their numbers, under the names PostgreSQL gives them.
     */
    private List<String> readColumnNumbers(TableModel table) throws SQLException {
        // Example: columns id, name and price with attnum 1, 2 and 3 give the list [id, name,
        // price].
        List<String> columnNames = new ArrayList<>();
        // attnum > 0 leaves out PostgreSQL's system columns, whose numbers are not positive.
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT attname FROM pg_attribute " +
                        "JOIN pg_class ON attrelid=pg_class.oid " +
                        "JOIN pg_namespace ON pg_namespace.oid=relnamespace " +
                        "WHERE attnum > 0 AND pg_class.relname = ? AND pg_namespace.nspname = ? " +
                        "ORDER BY attnum")) {
            statement.setString(1, table.getName());
            statement.setString(2, table.getSchema());
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    columnNames.add(rs.getString(1));
                }
            }
        }
        return columnNames;
    }

    @Override
    protected boolean isOneToOneReference(DatabaseMetaData databaseMetaData, TableModel table, List<ColumnModel> fkColumns) throws MetadataException {
        // Returns true when a unique constraint covers exactly fkColumns in the same order.
        try {
            List<Integer> columnNumbers = new ArrayList<>();
            List<String> columnNames = readColumnNumbers(table);
            // Records the column number of each fkColumns entry, in fkColumns order.
            for (ColumnModel col : fkColumns) {
                // A name not found in the table gives indexOf -1, which becomes column number 0
                // here.
                columnNumbers.add(columnNames.indexOf(col.getName()) + 1);
            }

            // Example: numbers 2 and 5 build {2,5}, and an empty fkColumns builds {}.
            String param = "{";
            for (Iterator<Integer> iterator = columnNumbers.iterator(); iterator.hasNext(); ) {
                param += iterator.next();
                if (iterator.hasNext()) {
                    param += ",";
                }
            }
            param += "}";


            // PostgreSQL casts the quoted literal to conkey's array type. Array equality needs the
            // same length and order, so {2,5} does not match a constraint stored as {5,2}.
            String query =
                    "SELECT conkey " +
                            "FROM pg_constraint " +
                            "JOIN pg_class ON conrelid=pg_class.oid " +
                            "JOIN pg_namespace ON pg_namespace.oid=relnamespace " +
                            "WHERE pg_constraint.contype = 'u' " +
                            "AND pg_class.relname = ? " +
                            "AND pg_namespace.nspname= ? " +
                            "AND pg_constraint.conkey = '" + param + "'";

            PreparedStatement statement = connection.prepareStatement(query);
            try {
                statement.setString(1, table.getName());
                statement.setString(2, table.getSchema());
                ResultSet rs = statement.executeQuery();
                try {
                    // One matching row is enough. The finally blocks close the result set and the
                    // statement whether this returns or throws.
                    return rs.next();
                } finally {
                    rs.close();
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading alternative keys for table " + table.getName(), e);
        }

    }


    @Override
    protected Map<ReferenceDesc, Map<Short, ReferenceJoin>> collectReferences(DatabaseMetaData dbmd, SchemaModel schemaResult) throws MetadataException {
        // LinkedHashMap keeps references in the order they are first inserted.
        Map<ReferenceDesc, Map<Short, ReferenceJoin>> referenceMap = new LinkedHashMap<>();

        // With an empty filter, one query covers all foreign keys. Otherwise every pair of filter
        // entries is queried, one as parent and one as child schema, both lower-cased. A dot is
        // printed per query as progress.
        if (schemaFilter.isEmpty()) {
            ResultSet foreignKeyResultSet = queryCrossReference(dbmd, null, null, null, null, null, null);
            readReferenceRows(foreignKeyResultSet, referenceMap, schemaResult);
        } else {
            // With n filter entries this runs n times n queries. Example: 3 schemas give 9 queries
            // and 9 dots, covering references inside each schema and across each pair.
            for (String parentSchema : schemaFilter) {
                for (String childSchema : schemaFilter) {
                    ResultSet foreignKeyResultSet = queryCrossReference(dbmd, null, parentSchema.toLowerCase(), null, null, childSchema.toLowerCase(), null);
                    readReferenceRows(foreignKeyResultSet, referenceMap, schemaResult);
                    System.out.print(".");
                }
            }
        }

        // Ends the progress line of dots.
        System.out.println();

        return referenceMap;
    }

    @Override
    protected List<String> getTypesWithoutSize() {
        // Both getters return the static lists themselves, shared by all instances.
        return typesWithoutSize;
    }

    @Override
    protected List<String> getTypesWithoutScale() {
        return typesWithoutScale;
    }

    /**
     * Marks an index option map as unique under the key Unique. acceptsIndexOptions tests the same
     * key and value, so the two must change together.
     */
    @Override
    protected void applyIndexOptions(Map<String, String> additionalOptions) {
        additionalOptions.put("Unique", "true");
    }

    @Override
    protected boolean acceptsIndexOptions(Map<String, String> additionalOptions) {
        // Only the exact text true passes, and a missing key gives false.
        return "true".equals(additionalOptions.get("Unique"));
    }


    /**
     * The Schema attribute is set only when a schema is known. The view overload below does the
     * same.
     */
    @Override
    protected void addSchemaAttribute(Table2 tableResult) {
        if (tableResult.getSchema() != null) {
            tableResult.getAttributes().put("Schema", tableResult.getSchema());
        }
    }

    @Override
    protected void addSchemaAttribute(View2 viewResult) {
        if (viewResult.getSchema() != null) {
            viewResult.getAttributes().put("Schema", viewResult.getSchema());
        }
    }
}

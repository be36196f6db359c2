/*
 * Adapts the generic metadata reader in ModelResult to MySQL, where a database shows up as the
 * JDBC catalog: names are joined as catalog.name and schema filters test the catalog. Unique keys,
 * one-to-one checks and view definitions come from information_schema queries on the shared
 * connection, each binding the object's catalog as table_schema. Foreign keys are gathered table
 * by table through DatabaseMetaData.getImportedKeys while dots on standard output mark progress.
 * Unnamed primary and foreign keys get generated names from two instance counters, so their
 * numbering depends on the order in which the key name methods are called.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MySqlReverseEngineer extends ModelResult {
    /** Types without length property */
    private static List<String> typesWithoutSize = Arrays.asList("int", "blob", "longtext", "datetime");
    /** Types without scale property */
    private static List<String> typesWithoutScale = Arrays.asList("int", "blob", "longtext", "datetime");
    /** Counts primary key for default primary key names if they are missing */
    private int primaryKeyCounter = 0;
    /** Counts foreign key for default foreign key names if they are missing */
    private int foreignKeyCounter = 0;

    public MySqlReverseEngineer(String url, Properties properties, String driverClassName, List<String>  schemaNames,
                                String tableNamePattern, boolean includeSchema, int progressStepCount) {
        super(url, properties, driverClassName, schemaNames, tableNamePattern, includeSchema, progressStepCount);
        // Set after super so it lands in the base class's connection properties; with the MySQL
        // JDBC driver this flag makes DatabaseMetaData calls answer from information_schema.
        connectionProperties.setProperty("useInformationSchema", "true");
    }

    /**
     * Collects the table's UNIQUE constraints as UniqueKey objects built from the table model's
     * own ColumnModel instances. The join to table_constraints supplies the constraint type, and
     * its null test on constraint_catalog lets rows join even when key_column_usage reports no
     * catalog.
     */
    @Override
    protected void readKeys(DatabaseMetaData metadata, Set<UniqueKey> alternativeKeys,
                            TableModel table) throws MetadataException {
        try (PreparedStatement s = connection.prepareStatement(
              "select information_schema.key_column_usage.constraint_catalog,"
                    + " information_schema.key_column_usage.constraint_schema,"
                    + " information_schema.key_column_usage.constraint_name, "
                    + " column_name, ordinal_position "
                    + " from information_schema.key_column_usage " + " join information_schema.table_constraints "
                    + " on (information_schema.key_column_usage.constraint_catalog is null or "
                    + " information_schema.key_column_usage.constraint_catalog = "
                    + "information_schema.table_constraints.constraint_catalog ) "
                    + " and information_schema.key_column_usage.constraint_schema = "
                    + "information_schema.table_constraints.constraint_schema "
                    + " and information_schema.key_column_usage.constraint_name = "
                    + "information_schema.table_constraints.constraint_name "
                    + " and information_schema.key_column_usage.table_schema = "
                    + "information_schema.table_constraints.table_schema "
                    + " and information_schema.key_column_usage.table_name = "
                    + "information_schema.table_constraints.table_name "
                    + " where constraint_type = 'UNIQUE' "
                    + " and information_schema.key_column_usage.table_schema = ? "
                    + " and information_schema.key_column_usage.table_name = ? "
                    + " order by  constraint_catalog, constraint_schema, constraint_name, "
                    + " ordinal_position")) {
            // The table's catalog (the MySQL database) is bound as the schema filter, and the name
            // as the table filter.
            s.setString(1, table.getCatalogName());
            s.setString(2, table.getName());
            try (ResultSet rs = s.executeQuery()) {
                    // Rows arrive sorted by constraint and then column position, so one
                    // constraint's columns are consecutive and a key is flushed when the
                    // catalog.schema.name text changes. Example: rows uk_a/col1, uk_a/col2,
                    // uk_b/col3 give uk_a(col1, col2) and uk_b(col3).
                    String lastKey = null;
                    String lastName = null;
                    List<ColumnModel> keyColumns = new ArrayList<>();
                    while (rs.next()) {
                        String catalogName = rs.getString("constraint_catalog");
                        String schemaName = rs.getString("constraint_schema");
                        String keyName = rs.getString("constraint_name");
                        // A null catalog concatenates as the text null, which still compares the
                        // same way from row to row.
                        String key = catalogName + "." + schemaName + "." + keyName;
                        if (lastKey != null && !lastKey.equals(key)) {
                            alternativeKeys.add(new UniqueKey(lastName, keyColumns));
                            // A new list is started rather than the old one cleared, so the list
                            // handed to the previous UniqueKey is left as it was.
                            keyColumns = new ArrayList<>();
                        }
                        lastKey = key;
                        lastName = keyName;
                        try {
                            // Any column name the table model does not know fails the whole read,
                            // with the table named in the message.
                            keyColumns.add(getColumn(table, rs.getString("COLUMN_NAME")));
                        } catch (MetadataException ex) {
                            throw new MetadataException("Error reading alternative keys for table "
                                    + table.getName(), ex);
                        }
                    }

                    // Flushes the last group, which no key change follows; with no rows the list
                    // stays empty and nothing is added.
                    if (keyColumns.size() > 0) {
                        alternativeKeys.add(new UniqueKey(lastName, keyColumns));
                    }
            }
        } catch (SQLException ex) {
            throw new MetadataException("Error reading alternative keys for table " + table.getName(), ex);
        }
    }

    /**
     * Reports whether the foreign key columns, in their given order, are exactly the column list
     * of some UNIQUE constraint on the same table.
     */
    @Override
    protected boolean isOneToOneReference(DatabaseMetaData metadata, TableModel table,
                                             List<ColumnModel> fkColumns) throws MetadataException {
        try {
            // Example: columns a and b give "a b", the same space-separated form GROUP_CONCAT
            // builds in ordinal_position order, so a key declared (a, b) matches while one
            // declared (b, a) or (a, b, c) does not.
            String expectedKeyParts = "";
            for (Iterator<ColumnModel> it = fkColumns.iterator(); it.hasNext();) {
                expectedKeyParts += it.next().getName();
                if (it.hasNext()) {
                    expectedKeyParts += " ";
                }
            }
            try (PreparedStatement s = connection.prepareStatement(
                "select information_schema.key_column_usage.constraint_catalog,"
                        + " information_schema.key_column_usage.constraint_schema,"
                        + " information_schema.key_column_usage.constraint_name, "
                        + " information_schema.key_column_usage.table_catalog,"
                        + " information_schema.key_column_usage.table_schema,"
                        + " information_schema.key_column_usage.table_name, "
                        + " GROUP_CONCAT(column_name ORDER BY ordinal_position "
                        + " ASC SEPARATOR ' ') as columns"
                        + " from information_schema.key_column_usage"
                        + " JOIN information_schema.table_constraints"
                        + " ON  (information_schema.key_column_usage.constraint_catalog is null or "
                        + " information_schema.key_column_usage.constraint_catalog = "
                        + "information_schema.table_constraints.constraint_catalog ) "
                        + " and information_schema.key_column_usage.constraint_schema = "
                        + "information_schema.table_constraints.constraint_schema "
                        + " and information_schema.key_column_usage.constraint_name = "
                        + "information_schema.table_constraints.constraint_name "
                        + " and information_schema.key_column_usage.table_schema = "
                        + "information_schema.table_constraints.table_schema "
                        + " and information_schema.key_column_usage.table_name = "
                        + "information_schema.table_constraints.table_name "
                        + " where constraint_type = 'UNIQUE' "
                        + " and information_schema.key_column_usage.table_schema = ? "
                        + " and information_schema.key_column_usage.table_name = ? "
                        + " group by  constraint_catalog, constraint_schema, constraint_name,"
                        + " table_catalog, table_schema, table_name having columns = ? ")) {

                s.setString(1, table.getCatalogName());
                s.setString(2, table.getName());
                s.setString(3, expectedKeyParts);
                try (ResultSet rs = s.executeQuery()) {
                    // One matching constraint is enough; no row means no unique key covers exactly
                    // these columns.
                    if (rs.next()) {
                        return true;
                    }
                }
            }
        } catch (SQLException ex) {
            throw new MetadataException("Error reading alternative keys for table " + table.getName(), ex);
        }
        return false;
    }

    @Override
    protected String joinName(String catalog, String schema, String name) {
        // The schema argument is ignored; for example catalog shop and table orders give
        // shop.orders.
        return catalog + "." + name;
    }

    @Override
    protected boolean acceptsSchema(String catalog, String schema) {
        // An empty filter accepts everything; otherwise the catalog, not the schema, is
        // upper-cased and looked up, so only filter entries held in upper case can match.
        return this.schemaFilter.isEmpty() || this.schemaFilter.contains(catalog.toUpperCase());
    }

    @Override
    protected DatabaseType getDialect() {
        return DatabaseType.mySql4Type;
    }

    /**
     * Takes the driver's FK_NAME and falls back to key plus the counter only when it is null.
     * Named keys still advance the counter, so an unnamed key read after two named ones is called
     * key3, and the count runs on across tables for the life of the instance.
     */
    @Override
    protected String getFkName(ResultSet rs) throws MetadataException {
        short keySequence = getKeySequence(rs);
        // The counter only moves on key sequence 1, the first column of a key, so every column of
        // one unnamed key gets the same "keyN" name.
        if (keySequence == 1) {
            foreignKeyCounter++;
        }

        String tmpKeyName = getStringColumn(rs, "FK_NAME", "Error reading foreign key name");
        if (tmpKeyName == null) {
            tmpKeyName = "key" + foreignKeyCounter;
        }
        return tmpKeyName;
    }

    /**
     * Same scheme as getFkName with its own counter, so fallback numbers for primary and foreign
     * keys are independent and an unnamed primary key and an unnamed foreign key can both be
     * called key1.
     */
    @Override
    protected String getPkName(ResultSet rs) throws MetadataException {
        short keySequence = getKeySequence(rs);
        if (keySequence == 1) {
            primaryKeyCounter++;
        }

        String tmpKeyName = getStringColumn(rs, "PK_NAME", "Error reading primary key name");
        if (tmpKeyName == null) {
            tmpKeyName = "key" + primaryKeyCounter;
        }
        return tmpKeyName;
    }

    @Override
    protected void readTableExtras(Table2 table) throws MetadataException {
    }

    @Override
    protected void readSequences(DatabaseMetaData metadata, SchemaModel schemaModel) throws MetadataException {
    }

    /**
     * Binds the view name and its catalog as table_schema, as the key queries do for tables. If
     * several rows came back the last definition wins; with no row, view.definition keeps whatever
     * it held before.
     */
    @Override
    protected void readViewExtras(View2 view) throws MetadataException {
        String sql = "SELECT view_definition FROM information_schema.views WHERE table_name = ? AND table_schema = ? ";

        try (PreparedStatement s = connection.prepareStatement(sql)) {
            s.setString(1, view.getName());
            s.setString(2, view.getCatalogName());
            try (ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    view.definition = rs.getString("VIEW_DEFINITION");
                }
            }
        } catch (SQLException ex) {
            throw new MetadataException("Error reading view definition for view " + view.getName(), ex);
        }
    }

    /**
     * Moves the first parenthesised digit group in front of UNSIGNED. Example: INT UNSIGNED(10)
     * loses (10), giving INT UNSIGNED, and then becomes INT(10) UNSIGNED. Only upper-case UNSIGNED
     * starts this, and a type with no digit group comes back unchanged.
     */
    @Override
    protected String decorateType(String typeName) {
        boolean containsUnsigned = typeName.contains("UNSIGNED");
        if (containsUnsigned) {
            Pattern p = Pattern.compile("\\(\\d+\\)", Pattern.DOTALL);
            Matcher matcher = p.matcher(typeName);

            boolean gotParam = matcher.find();

            if (gotParam) {
                String param = matcher.group();
                // String.replace removes every occurrence of the group, not only the first one the
                // matcher found.
                String reordered = typeName.replace(param, "");
                reordered = reordered.replace(" UNSIGNED", param + " UNSIGNED");
                // Trimming removes the space left behind when the group was cut from the end of
                // the name.
                typeName = reordered.trim();
            }
        }
        return typeName;
    }

    /**
     * Both this list and the scale list hold the same four lower-case names: int, blob, longtext
     * and datetime.
     */
    @Override
    protected List<String> getTypesWithoutSize() {
        return typesWithoutSize;
    }

    @Override
    protected List<String> getTypesWithoutScale() {
        return typesWithoutScale;
    }

    /**
     * Pairs with acceptsIndexOptions: options stamped here carry the exact Index type value that
     * method accepts.
     */
    @Override
    protected void applyIndexOptions(Map<String, String> options) {
        options.put("Index type", "UNIQUE");
    }

    @Override
    protected boolean acceptsIndexOptions(Map<String, String> options) {
        // The constant comes first, so a map with no Index type entry gives false instead of
        // failing on null.
        return "UNIQUE".equals(options.get("Index type"));
    }

    @Override
    protected String getRemarksColumn(ResultSet rs, String objectKind) throws MetadataException {
        // Returns "" for the "view" kind without reading the result set.
        if ("view".equals(objectKind)) {
            return "";
        }

        // Kinds other than view use the base class's reading of the remarks column.
        return super.getRemarksColumn(rs, objectKind);
    }

    /**
     * Both addSchemaAttribute overloads do nothing, so neither tables nor views get a schema
     * attribute here.
     */
    @Override
    protected void addSchemaAttribute(Table2 table) {
    }

    @Override
    protected void addSchemaAttribute(View2 view) {
    }

    /**
     * Reads foreign keys per table through getImportedKeys with catalog, schema and name as the
     * model holds them, and lets readReferenceRows add rows to one shared map. The LinkedHashMap
     * keeps references in the order the tables were visited.
     */
    @Override
    protected Map<ReferenceDesc, Map<Short, ReferenceJoin>> collectReferences(DatabaseMetaData metadata,
                                                                              SchemaModel schemaModel) throws MetadataException {
        Map<ReferenceDesc, Map<Short, ReferenceJoin>> references = new LinkedHashMap<>();
        int progressCount = 0;
        for (Table2 tab : schemaModel.getTables()) {
            String catalog = tab.getCatalogName();
            String schema = tab.getSchema();
            String tableName = tab.getName();

            try {
                readReferenceRows(metadata.getImportedKeys(catalog, schema, tableName), references, schemaModel);
            } catch (SQLException e) {
                throw new MetadataException("Error reading foreign keys in table " + tab.getName(), e);
            }
            progressCount++;
            progressSymbol(progressCount);
        }
        // Ends the current line of dots, which is usually partly filled, before returning.
        System.out.println();
        return references;
    }

    /** Prints a progress dot, starting a new line after every 75 dots. */
    private static void progressSymbol(int count) {
        // Example: counts 75 and 150 end a line, so 160 tables leave two full lines of dots and a
        // third line of ten.
        System.out.print(".");
        if (count % 75 == 0) {
            System.out.println();
        }
    }
}

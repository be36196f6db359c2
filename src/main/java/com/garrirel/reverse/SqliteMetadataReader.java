/*
 * Adapts ModelResult to SQLite. Unique keys and one-to-one tests come from
 * DatabaseMetaData.getIndexInfo, foreign keys from getImportedKeys called for each table, and view
 * text from sqlite_master. Sequences and table extras are empty steps, every schema is accepted,
 * and type handling uses the HyperSQL dialect. Foreign keys get generated names fk1, fk2 and so on
 * through the foreignKeyIndex field. collectReferences resets that field before each table, and
 * getFkName raises it at the first column of each key.
 */
package com.garrirel.reverse;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class SqliteMetadataReader extends ModelResult {

    public SqliteMetadataReader(String url, Properties properties, String driverClassName, List<String> schemaNames, String tableNamePattern, boolean includeSchema, int progressStepCount) {
        super( url, properties, driverClassName, schemaNames, tableNamePattern, includeSchema, progressStepCount);
        // setProperty changes the same Properties object the caller passed in and super received.
        properties.setProperty("PRAGMA foreign_keys", "1");
    }

    /**
     * Counter behind the generated foreign-key names. Because collectReferences resets it for each
     * table, names restart at fk1 in every table.
     */
    private int foreignKeyIndex = 0;

    /**
     * Only int and varchar are listed. This list is separate from typesWithoutScale even though
     * the contents are the same.
     */
    private static final List<String> typesWithoutSize = Arrays.asList("int", "varchar");

    private static final List<String> typesWithoutScale = Arrays.asList("int", "varchar");

    @Override
    protected DatabaseType getDialect() {
        // No SQLite-specific dialect exists here; types go through the HyperSQL mapping.
        return DatabaseType.hyperSql2Type ;
    }

    /**
     * Empty: this reader adds no sequences.
     */
    @Override
    protected void readSequences(DatabaseMetaData databaseMetaData, SchemaModel schemaResult) throws MetadataException {

    }

    @Override
    protected boolean acceptsSchema(String catalogName, String schemaName) {
        // Accepts any catalog and schema pair, so this check filters nothing.
        return true;
    }

    @Override
    protected void readTableExtras(Table2 tableResult) throws MetadataException {
    }

    /**
     * Groups unique-index rows by index name into UniqueKeys. Each key that differs from the
     * primary key goes directly into the table's alternate keys. This relies on rows of one index
     * arriving together, as getIndexInfo orders them by index name.
     */
    @Override
    protected void readKeys(DatabaseMetaData databaseMetaData, Set<UniqueKey> result, TableModel table) throws MetadataException {
        // read alternative keys
        try {
            ResultSet rs = databaseMetaData.getIndexInfo(table.getCatalogName(), table.getSchema(), table.getName(), true, false); // unique indexes only
            String currentIndex = null;
            List<ColumnModel> columnList = new ArrayList<>();
            try {
                while (rs.next()) {
                    String indexName = getStringColumn(rs, "INDEX_NAME",
                            "Error reading view alternative keys for table " + table.getName());
                    // Rows flagged non-unique are skipped here as well, even though only unique
                    // indexes were requested.
                    Boolean nonUniqueIndex = getBooleanColumn(rs, "NON_UNIQUE","");
                    if (nonUniqueIndex) {
                        continue;
                    }
                    // The first row that is kept opens the first group.
                    if (currentIndex == null) {
                        currentIndex = indexName;
                    }
                    // A new index name closes the previous group. Example: rows (a,x), (a,y),
                    // (b,z) build key a on x and y when b appears, and key b on z after the loop.
                    if (!indexName.equals(currentIndex)) {
                        UniqueKey alternateKey = new UniqueKey(currentIndex, columnList);
                        // if the index is PK index -- skip it
                        if (!sameAsPrimaryKey(table, alternateKey)) {
                            table.getAlternateKeys().add(alternateKey);
                        }
                        columnList.clear();
                        currentIndex = indexName;
                    }

                    String columnName = getStringColumn(rs, "COLUMN_NAME",
                            "Error reading view alternative keys for table " + table.getName());
                    ColumnModel column = getColumn(table, columnName);
                    columnList.add(column);
                }
                // The last group has no following name to close it, so it is flushed here. With no
                // kept rows, nothing is added.
                if (columnList.size() > 0) {
                    UniqueKey alternateKey = new UniqueKey(currentIndex, columnList);
                    // if the index is PK index -- skip it
                    if (!sameAsPrimaryKey(table, alternateKey)) {
                        table.getAlternateKeys().add(alternateKey);
                    }
                }
            } finally {
                // Closed in finally because this result set is not opened in try-with-resources.
                rs.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading view alternative keys for table " + table.getName(), e);
        }
    }

    /**
     * True when the table has a primary key whose column names equal the key's, in the same order.
     * A table without a primary key never matches. Example: PK (id) against (id) gives true, and
     * PK (a,b) against (b,a) gives false.
     */
    private static boolean sameAsPrimaryKey(TableModel tableResult, UniqueKey alternateKey) {
        UniqueKey primaryKey = tableResult.getPrimaryKey();
        if (primaryKey == null) {
            return false;
        }
        List<ColumnModel> pkCols = primaryKey.getColumns();
        List<ColumnModel> ukCols = alternateKey.getColumns();
        if (pkCols.size() != ukCols.size()) {
            return false;
        }
        for (int i = 0; i < pkCols.size(); i++) {
            ColumnModel pkCol = pkCols.get(i);
            ColumnModel ukCol = ukCols.get(i);
            if (!pkCol.getName().equals(ukCol.getName())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected List<String> getTypesWithoutSize() {
        return typesWithoutSize;
    }

    @Override
    protected List<String> getTypesWithoutScale() {
        return typesWithoutScale;
    }

    @Override
    protected void readViewExtras(View2 viewResult) throws MetadataException {
        String query =
                "SELECT sql FROM sqlite_master " +
                        "WHERE name = ? ";
        try {
            try (PreparedStatement statement = connection.prepareStatement(query)) {
                statement.setString(1, viewResult.getName());
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        viewResult.definition = rs.getString("SQL");
                    }
                }
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading view definition for view " + viewResult.getName(), e);
        }
    }

    @Override
    protected boolean isOneToOneReference(DatabaseMetaData databaseMetaData, TableModel table, List<ColumnModel> fkColumns) throws MetadataException {
        // Returns true when some index consists of exactly fkColumns, in order. The collected
        // columns are checked each time the index name changes, and once more after the last
        // row. The result set is closed on every return and on error.
        try (ResultSet rs = databaseMetaData.getIndexInfo(table.getCatalogName(), table.getSchema(), table.getName(), true, false)) {
            String currentIndex = null;
            List<String> columns = new ArrayList<>();
            while (rs.next()) {
                String indexName = getStringColumn(rs, "INDEX_NAME",
                        "Error reading index list for table " + table.getName());
                // The driver returns non-unique indexes too, which make no one-to-one reference.
                if (getBooleanColumn(rs, "NON_UNIQUE", "")) {
                    continue;
                }
                // On the first row currentIndex is null, so the still-empty list is tested first.
                // That test succeeds only for an empty fkColumns.
                if (!indexName.equals(currentIndex)) {
                    if (matchesIndexColumns(fkColumns, columns)) {
                        return true;
                    }
                    currentIndex = indexName;
                    columns.clear();
                }
                String column = getStringColumn(rs, "COLUMN_NAME",
                        "Error reading index list for table " + table.getName());
                columns.add(column);
            }
            if (matchesIndexColumns(fkColumns, columns)) {
                return true;
            }
            return false;
        } catch (SQLException e) {
            throw new MetadataException("Error reading index list for table " + table.getName(), e);
        }
    }

    /**
     * Does the last index in the list consist of fkColumns
     */
    private static boolean matchesIndexColumns(List<ColumnModel> fkColumns, List<String> columns) {
        // Sizes are compared first, so an index on (a,b) never matches foreign-key columns (a).
        // Names are then compared position by position.
        if (fkColumns.size() != columns.size()) {
            return false;
        }
        for (int i = 0; i < fkColumns.size(); i++) {
            ColumnModel fkColumn = fkColumns.get(i);
            String column = columns.get(i);
            if (!fkColumn.getName().equals(column)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected String readColumnType(ResultSet rs, TableModel tableResult, String columnName) throws MetadataException {
        // Returns TYPE_NAME as the driver reports it, with no name mapping. The error text passed
        // along names the column and the table.
        return getStringColumn(rs, "TYPE_NAME",
                "Error reading type name of column "
                        + columnName + " in table " + tableResult.getName());
    }

    /**
     * Asks for imported keys one table at a time, using the tables already in schemaResult. Those
     * tables must therefore be read before this runs.
     */
    @Override
    protected Map<ReferenceDesc, Map<Short, ReferenceJoin>> collectReferences(DatabaseMetaData databaseMetaData, SchemaModel schemaResult) throws MetadataException {
        Map<ReferenceDesc, Map<Short, ReferenceJoin>> referenceMap = new LinkedHashMap<>();

        for (Table2 tableResult : schemaResult.getTables()) {
            String catalogName = tableResult.getCatalogName();
            String schemaName = tableResult.getSchema();
            String tableName = tableResult.getName();
            System.out.print(".");
            try {
                // Example: two keys in one table become fk1 and fk2, and the next table starts
                // again at fk1.
                foreignKeyIndex = 0;
                ResultSet rs = databaseMetaData.getImportedKeys(catalogName, schemaName, tableName);
                readReferenceRows(rs, referenceMap, schemaResult);
            } catch (SQLException e) {
                throw new MetadataException("Error reading foreign keys in table " + tableResult.getName(), e);
            }

            // A newline follows each table's dot, so every dot stands on its own line.
            System.out.println();
        }

        return referenceMap;
    }

    /**
     * The row with KEY_SEQ 1 starts a new key and raises the counter, and later columns of the
     * same key reuse the counter. Example: KEY_SEQ values 1, 2, 1 give fk1, fk1, fk2.
     */
    @Override
    protected String getFkName(ResultSet rs) throws MetadataException {
        Short keySeq = getShortColumn(rs, "KEY_SEQ",
                "Error reading foreign key name");
        // keySeq starts with 1
        if (keySeq == 1) {
            foreignKeyIndex++;
        }
        return "fk" + foreignKeyIndex;
    }

    /**
     * Reads every row of the primary-key result set into keyColumns. The returned name is the one
     * from the last row, or null when there are no rows.
     */
    @Override
    protected String readPrimaryKeyColumns(Table2 tableResult, ResultSet rs,
                                           Map<Short, ColumnModel> keyColumns) throws SQLException, MetadataException {
        String jdbcPrimaryKeyName = null;
        while (rs.next()) {
            jdbcPrimaryKeyName = getPrimaryKeyName(rs, tableResult);
            ColumnModel column = getColumn(tableResult,
                    getColumnName(rs, "Error reading primary key column for table " + tableResult.getName()));
            // Keyed by key sequence, so a repeated sequence number replaces the earlier column.
            keyColumns.put(getKeySequence(rs), column);
        }
        return jdbcPrimaryKeyName;
    }

    /**
     * Marks uniqueness as Index_type UNIQUE. acceptsIndexOptions reads the same key, so the two
     * must change together.
     */
    @Override
    protected void applyIndexOptions(Map<String, String> additionalOptions) {
        additionalOptions.put("Index_type", "UNIQUE");
    }

    @Override
    protected boolean acceptsIndexOptions(Map<String, String> additionalOptions) {
        // Only the exact upper-case UNIQUE passes, and a missing key gives false.
        return "UNIQUE".equals(additionalOptions.get("Index_type"));
    }

    @Override
    protected void addSchemaAttribute( Table2 tableResult) {
        // The Schema attribute is added only when the table has a schema. The view overload below
        // follows the same rule.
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

/*
 * Reads a database schema through JDBC metadata into a SchemaModel: tables with their columns,
 * primary and alternate keys and indexes, views with their columns, references between tables, and
 * sequences. readModel drives the whole run. It loads the driver and opens the connection, then
 * calls readTables, readViews, readReferences and readSequences in that order, and closes the
 * connection at the end. Subclasses supply the database-specific parts through abstract hooks,
 * such as key and sequence reading, index option handling, type-name lists and per-object extras.
 * The run shares the connection, the model being filled and a warnings list that gathers omitted
 * indexes and references. Tables, views and both ends of each reference pass the same schema-list
 * and table-name-pattern filter.
 */
package com.garrirel.reverse;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * A subclass per database implements the abstract hooks. The hooks run while readModel holds the
 * connection open, so they can query through the metadata they receive or through the protected
 * connection field.
 */
public abstract class ModelResult {

    /**
     * Number of progress symbols printed on one console line before a line break; printProgress
     * compares the 1-based table or view count against it.
     */
    private static int progressWidth = 75;

    private SchemaModel model;
    private boolean pending = false;

    /**
     * Handed unchanged to DriverManager.getConnection, so it carries whatever the driver expects,
     * such as user and password.
     */
    protected Properties connectionProperties;
    private Map<String, String> options;
    /**
     * Holds schema names upper-cased by the constructor; acceptsSchema treats an empty list as
     * accepting every schema.
     */
    protected List<String> schemaFilter = new ArrayList<>();
    private String url;
    private String driverClassName;
    private boolean includeSchema;
    private int count;
    /**
     * Regular expression that a table or view name must match in full (String.matches); null turns
     * name filtering off.
     */
    private String tableNamePattern;
    /**
     * Collects one message per omitted index or reference during readModel; callers read it
     * afterwards through getWarnings.
     */
    protected List<String> warnings = new ArrayList<>();
    /**
     * Assigned in readModel and closed when readModel ends, so it is only usable by hooks called
     * during that run.
     */
    protected Connection connection;

    /**
     * Only stores configuration and creates the empty model; no database work happens until
     * readModel is called.
     */
    public ModelResult(String url, Properties connectionProperties, String driverClassName, List<String> schemaFilter, String tableNamePattern, boolean includeSchema, int progressStepCount) {
        this.url = url;
        this.connectionProperties = connectionProperties;
        this.driverClassName = driverClassName;
        model = new SchemaModel();
        for (String schemaName : schemaFilter) {
            // Stored upper-case so acceptsSchema can compare against an upper-cased schema name,
            // e.g. filter entry "hr" accepts schema "Hr".
            this.schemaFilter.add(schemaName.toUpperCase());
        }
        this.tableNamePattern = tableNamePattern;
        this.includeSchema = includeSchema;
    }

    public final void setFlag(boolean value) {
    }

    protected abstract DatabaseType getDialect();

    /**
     * Runs the full extraction in a fixed order and returns the filled model. A driver or
     * connection failure is wrapped in MetadataException before any reading starts.
     */
    public final SchemaModel readModel() throws MetadataException {
        System.out.println("Connecting to the database...");
        try {
            // Load JDBC driver
            Class.forName(driverClassName);
        } catch (ClassNotFoundException e) {
            throw new MetadataException("Unable to load JDBC driver " + driverClassName, e);
        }
        try {
            // Establish connection
            connection = DriverManager.getConnection(url, connectionProperties);
        } catch (SQLException e) {
            throw new MetadataException("Unable to connect to database " + url, e);
        }
        // The model's name is the dialect's product name, not the name the database reports.
        model.setName(getDialectName());

        try {
            // Read model
            DatabaseMetaData metadata;
            try {
                metadata = connection.getMetaData();
            } catch (SQLException e) {
                throw new MetadataException("Error reading database meta data.", e);
            }

            printProductInfo(metadata);
            System.out.println("Extracting table information");
            // Tables must come first: reference reading looks up parent and child tables and their
            // columns in the model, so readReferences depends on readTables having run.
            readTables(metadata, model);

            System.out.println("Extracting view information");
            readViews(metadata, model);

            System.out.println("Extracting reference information");
            // A reference whose end is missing from the model is skipped with a warning rather
            // than failing the run.
            readReferences(metadata, model);

            System.out.println("Extracting sequence information");
            readSequences(metadata, model);
        } finally {
            try {
                connection.close();
            } catch (SQLException e) {
                System.err.println("Warning: error closing database connection" + e);
                e.printStackTrace();
            }

            // Prints the model in its current state, including a partially read one when an
            // exception is on its way out.
            GraphRenderer.debugPrint("Read model: ", model.toString());
        }

        return model;
    }

    /**
     * Returns the live list rather than a copy, so the caller sees every warning added during
     * readModel.
     */
    public final List<String> getWarnings() {
        return warnings;
    }

    /**
     * Prints the product line only; if the driver fails to report name or version, nothing is
     * printed and extraction continues.
     */
    private static void printProductInfo(DatabaseMetaData metadata) {
        try {
            String productName = metadata.getDatabaseProductName();
            String productVersion = metadata.getDatabaseProductVersion();
            System.out.println("Database: " + productName + " " + productVersion);
        } catch (SQLException ex) {
        }
    }

    protected abstract void readSequences(DatabaseMetaData metadata, SchemaModel model) throws MetadataException;

    /**
     * Groups the index rows of one table into Index2 objects, adding each finished group to the
     * table when the next index name appears and once more after the last row. Indexes that
     * mention a column not in the table are removed again at the end, with a warning each. The
     * table's columns and keys must already be read, since lookups and key comparisons use them.
     */
    protected void readIndexes(DatabaseMetaData metadata, Table2 table) throws MetadataException {
        String indexName = null;
        Map<Short, IndexColumn2> columns = new TreeMap<>();
        boolean unique = false;
        List<String> omittedIndexes = new ArrayList<>();

        String currentIndexName = null;
        Map<String, String> indexOptions = new HashMap<>();

        // Get index info. The result set is closed on success and on error.
        try (ResultSet rs = metadata.getIndexInfo(table.getCatalogName(), table.getSchema(), table.getName(),
                    unique, false)) {
            while (rs.next()) {

                // Set per row, so applyIndexOptions below reacts to each unique row, not to the
                // index as a whole.
                unique = !rs.getBoolean("NON_UNIQUE");

                short type = rs.getShort("TYPE");
                // Statistic rows describe the table rather than an index and carry no useful
                // column, so they are dropped before any grouping.
                if (type == DatabaseMetaData.tableIndexStatistic) {
                    // Ignore statistics
                    continue;
                }

                indexName = rs.getString("INDEX_NAME");
                GraphRenderer.debugPrint("building index", indexName);
                // A row with a null INDEX_NAME does not start a new group; its column joins the
                // index currently being built.
                if (indexName != null && !indexName.equals(currentIndexName)) {
                    // Don't add the current index until we can test the column
                    // list against the table's keys
                    if (currentIndexName != null) {
                        // The previous group is flushed only now, because its full column list is
                        // needed to compare it against the table's keys.
                        addIndex(table, currentIndexName, columns, indexOptions);
                    }

                    currentIndexName = indexName;
                    columns = new HashMap<>();
                    // Options are cleared after addIndex has copied them into the index's
                    // attributes, so the next index starts with none.
                    indexOptions.clear();
                }

                short ordinal = rs.getShort("ORDINAL_POSITION");

                String columnName = rs.getString("COLUMN_NAME");

                String ascOrDesc = rs.getString("ASC_OR_DESC");
                boolean ascending = "A".equals(ascOrDesc);

                // Passing false returns null instead of throwing, which lets the loop detect
                // indexed columns that are not plain table columns.
                ColumnModel column = findColumn(table, columnName, false);
                if (column == null) {
                    // The indexed column is not a table column, so the index is omitted
                    if (!omittedIndexes.contains(currentIndexName)) {
                        omittedIndexes.add(currentIndexName);
                    }
                    continue;
                }

                IndexColumn2 indexColumn = new IndexColumn2(column, ascending);
                columns.put(ordinal, indexColumn);

                // The subclass may add entries to the shared options map; they end up on the index
                // when its group is flushed.
                if (unique) {
                    applyIndexOptions(indexOptions);
                }

            }
            // Add the final index
            if (!columns.isEmpty()) {
                addIndex(table, currentIndexName, columns, indexOptions);
            }

            // Remove the omitted indexes and record a warning for each
            for (String omitted : omittedIndexes) {
                removeIndex(table, omitted);
                warnings.add(indexOmittedMessage(omitted));
            }

        } catch (SQLException e) {
            throw new MetadataException("Error retrieving indexes for table " + table.getName(), e);
        }


    }

    /**
     * e.g. index IDX_A gives: Index named "IDX_A" has been omitted.
     */
    protected static String indexOmittedMessage(String indexName) {
        return String.format("Index named \"%s\" has been omitted", indexName);
    }

    /**
     * Used when one end of a reference is not among the read tables; the message shows the key
     * names of the reference being skipped.
     */
    protected final void addOmittedReference(ModelResult.ReferenceDesc reference) {
        warnings.add(String.format("Reference has been omitted. Primary key name '%s', foreign key name: '%s'.", reference.pkName, reference.fkName));
    }

    protected abstract void applyIndexOptions(Map<String, String> options);

    /**
     * Builds the index and copies the collected options into its attributes. It then drops the
     * index if the subclass accepts the options and the columns duplicate the primary key or an
     * alternate key; otherwise the index is appended to the table.
     */
    private void addIndex(Table2 table, String indexName, Map<Short, IndexColumn2> columns, Map<String, String> options) {
        Index2 index = createIndex(table, indexName, columns);
        index.getAttributes().putAll(options);
        // Key matching only runs when the subclass accepts the options; when acceptsIndexOptions
        // is false, the index is always kept.
        if (acceptsIndexOptions(options)) {
            // If index is a primary key or unique constraint, ignore it
            boolean ignore = matchesKeyColumns(table, columns);
            if (ignore) {
                return;
            }
        }
        table.getIndexes().add(index);
    }

    /**
     * Stops at the first index with the given name, so with duplicate names only one is removed
     * per call; a name with no match leaves the list unchanged.
     */
    protected static void removeIndex(Table2 table, String indexName) {
        Iterator<Index2> iterator = table.getIndexes().iterator();
        while (iterator.hasNext()) {
            Index2 index = iterator.next();
            if (indexName.equals(index.name)) {
                iterator.remove();
                return;
            }
        }

    }

    /**
     * True when the index columns equal the primary key's columns or any alternate key's columns,
     * position for position.
     */
    private boolean matchesKeyColumns(Table2 table, Map<Short, IndexColumn2> indexColumns) {
        if (table.getPrimaryKey() != null && sameColumns(indexColumns, table.getPrimaryKey().getColumns())) {
            return true;
        }
        for (UniqueKey uniqueKey : table.getAlternateKeys()) {
            boolean keyEqualsIndex = sameColumns(indexColumns, uniqueKey.getColumns());
            if (keyEqualsIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pairs index columns, in the map's key order, with key columns by list position. With key
     * (ID, CODE), an index {1: ID, 2: CODE} matches, while {1: CODE, 2: ID} or a single-column
     * index does not. A size mismatch fails before any lookup.
     */
    private static boolean sameColumns(Map<Short, IndexColumn2> indexColumns, List<ColumnModel> keyColumns) {
        if (keyColumns.size() != indexColumns.size()) {
            return false;
        }
        int counter = 0;
        for (Short key : indexColumns.keySet()) {
            ColumnModel keyColumn = keyColumns.get(counter++);
            IndexColumn2 indexColumn = indexColumns.get(key);
            if (indexColumn == null) {
                return false;
            }
            final ColumnModel indexedColumn = indexColumn.column;
            if (!keyColumn.equals(indexedColumn)) {
                return false;
            }

        }
        return true;

    }

    protected abstract boolean acceptsIndexOptions(Map<String, String> options);

    /**
     * Appends the index columns in the iteration order of the given map; for a TreeMap that is
     * ascending ordinal position.
     */
    protected static Index2 createIndex(Table2 table, String indexName, Map<Short, IndexColumn2> columns) {
        Index2 index = new Index2(table, indexName);
        List<IndexColumn2> columnList = index.columns;
        Set<Short> ordinals = columns.keySet();
        for (Short ordinal : ordinals) {
            IndexColumn2 indexColumn = columns.get(ordinal);
            columnList.add(indexColumn);
        }
        return index;
    }

    /**
     * Runs in two passes. The first reads the table list, keeps tables accepted by the filters and
     * closes the result set. The second reads each kept table's details and prints one progress
     * symbol per table. A failure while listing tables is wrapped as "Error reading table list".
     */
    private void readTables(DatabaseMetaData metadata, SchemaModel model) throws MetadataException {
        ResultSet rs = queryTables(metadata);
        try {
            try {
                while (rs.next()) {
                    // Extract the table name
                    String catalogName = getCatalogName(rs, "table");
                    String schemaName = getSchemaName(rs, "table");
                    String tableName = getTableName(rs, "table");

                    String remarks = getRemarksColumn(rs, "table");
                    GraphRenderer.debugPrint("building table", catalogName, schemaName, tableName);

                    // Rejected tables are never added to the model, which is also why references
                    // to them later become omitted references.
                    if (acceptsTable(catalogName, schemaName, tableName)) {
                        //create new class and add to list
                        final Table2 table = new Table2();
                        model.getTables().add(table);
                        //add table data
                        table.setCatalogName(catalogName);
                        table.setSchema(schemaName);
                        table.setName(tableName);
                        table.setComment(remarks);
                        // Only when the constructor's includeSchema flag is set does the subclass
                        // record the schema on the table.
                        if (includeSchema) {
                            addSchemaAttribute(table);
                        }
                    }
                }
            } finally {
                rs.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading table list", e);
        }

        // Details are read only after the list's result set is closed, so per-table queries never
        // run while the table list is still open.
        int step = 0;
        for (Table2 table : model.getTables()) {
            readTableDetails(metadata, table);
            // The column count is taken after readTableDetails has filled the columns, so it picks
            // the symbol size.
            printProgress(++step, table.columns.size());
        }
        System.out.println();
    }

    protected abstract void addSchemaAttribute(Table2 table);

    protected abstract void addSchemaAttribute(View2 view);

    /**
     * Subclasses can override this to read descriptions differently; the kind text only shapes the
     * error message, e.g. "Error reading view description".
     */
    protected String getRemarksColumn(ResultSet rs, String objectKind) throws MetadataException {
        try {
            return rs.getString("REMARKS");
        } catch (SQLException e) {
            throw new MetadataException("Error reading " + objectKind + " description", e);
        }
    }


    /**
     * Prints one symbol and breaks the line after every 75th step: steps 75 and 150 end a line,
     * step 76 starts a new one.
     */
    private void printProgress(int step, int columns) {
        System.out.print(progressSymbol(columns));
        if (step % progressWidth == 0) {
            System.out.println();
        }
    }

    /**
     * Scales the symbol with column count: 3 columns give ".", 12 give "o", 21 or more give "O".
     */
    private static String progressSymbol(int columns) {
        final String progressSymbol;
        if (columns <= 5) {
            progressSymbol = ".";
        } else if (columns <= 20) {
            progressSymbol = "o";
        } else {
            progressSymbol = "O";
        }
        return progressSymbol;
    }

    /**
     * Catalog and schema are null and the name pattern is "%", so the driver is not asked to
     * filter; filtering happens afterwards in acceptsTable.
     */
    protected ResultSet queryTables(DatabaseMetaData metadata) throws MetadataException {
        ResultSet rs;
        try {
            rs = metadata.getTables(null, null, "%", getTableTypes());
        } catch (SQLException e) {
            throw new MetadataException("Could not read table list.", e);
        }
        return rs;
    }

    /**
     * Reads TABLE_NAME from a getTables row; the kind text only shapes the error message.
     */
    private static String getTableName(ResultSet rs, String objectKind) throws MetadataException {
        String tableName;
        try {
            tableName = rs.getString("TABLE_NAME");
        } catch (SQLException e) {
            throw new MetadataException("Error reading " + objectKind + " name", e);
        }
        return tableName;
    }

    private static String getSchemaName(ResultSet rs, String objectKind) throws MetadataException {
        String schemaName;
        try {
            schemaName = rs.getString("TABLE_SCHEM");
        } catch (SQLException e) {
            throw new MetadataException("Error reading " + objectKind + " schema name", e);
        }
        return schemaName;
    }

    private static String getCatalogName(ResultSet rs, String objectKind) throws MetadataException {
        String catalogName;
        try {
            catalogName = rs.getString("TABLE_CAT");
        } catch (SQLException e) {
            throw new MetadataException("Error reading " + objectKind + " catalog name", e);
        }
        return catalogName;
    }

    /**
     * Both checks always run and both must pass. With pattern "ORD.*", table ORDERS passes the
     * name check but MY_ORDERS fails, since matches needs the whole name to match.
     */
    protected final boolean acceptsTable(String catalog, String schema, String tableName) {
        boolean accepted = true;
        if (tableNamePattern != null) {
            accepted = tableName.matches(tableNamePattern);
        }
        accepted = acceptsSchema(catalog, schema) && accepted;
        return accepted;
    }

    protected boolean acceptsSchema(String catalog, String schema) {
        // An empty filter accepts every schema. Filter entries were upper-cased in the
        // constructor, so the match ignores case. A table with no schema is in none of them.
        return schemaFilter.isEmpty() || (schema != null && schemaFilter.contains(schema.toUpperCase()));
    }

    /**
     * The order matters. Columns come first because key and index reading look columns up by name,
     * and keys come before indexes because addIndex compares index columns with the keys.
     */
    protected void readTableDetails(DatabaseMetaData metadata, Table2 table) throws MetadataException {
        // Read columns
        readColumns(metadata, "table", table);

        // Read primary key
        readPrimaryKey(metadata, table);

        // The subclass fills the table's alternate key set; readIndexes relies on it when deciding
        // whether an index only repeats a key.
        readKeys(metadata, table.getAlternateKeys(), table);

        readIndexes(metadata, table);

        // Runs last, so the subclass hook sees the table with its columns, keys and indexes
        // already in place.
        readTableExtras(table);

    }

    protected abstract void readTableExtras(Table2 table) throws MetadataException;

    private void readTableColumns(DatabaseMetaData metadata, Table2 table) throws MetadataException {

        ResultSet rs = queryPrimaryKeys(metadata, table);
        String keyName = null;
        Map<Short, ColumnModel> columns = new TreeMap<>();
        try {
            try {
                keyName = readPrimaryKeyColumns(table, rs, columns);
            } finally {
                rs.close();
            }
        } catch (SQLException ex) {
            throw new MetadataException("Error reading primary key for table " + getQualifiedName(table), ex);
        }

        if (!columns.isEmpty()) {
            // Create primary key
            UniqueKey pk = new UniqueKey(keyName, new ArrayList<>(columns.values()));
            table.setPrimaryKey(pk);
        }

        readKeys(metadata, table.getAlternateKeys(), table);
    }

    protected abstract void readKeys(DatabaseMetaData metadata, Set<UniqueKey> keys, TableModel model) throws MetadataException;

    /**
     * Read column information and add columns to the table model
     */
    private void readColumns(DatabaseMetaData metadata, String objectKindDescription, TableModel tableModel) throws MetadataException {
        // Columns are collected into a TreeMap keyed by ORDINAL_POSITION and added to the model in
        // that order, whatever order the driver returns rows in.
        ResultSet rs;
        // Get column info
        String tableName = tableModel.getName();

        try {
            rs = metadata.getColumns(tableModel.getCatalogName(), tableModel.getSchema(),
                    tableModel.getName(), "%");
        } catch (SQLException e) {
            throw new MetadataException("Error reading column list for table " + getQualifiedName(tableModel), e);
        }

        GraphRenderer.debugPrint("buildTable", objectKindDescription, tableModel.getName());
        Map<Integer, ColumnModel> columns = new TreeMap<>();

        try {
            try {
                while (rs.next()) {
                    // Each error message names the column or table, so a failing driver call
                    // points at the object being read.
                    String name = getColumnName(rs, "Error reading column name for table " + tableName);
                    GraphRenderer.debugPrint(" buildColumn", name);
                    final String defVal = getStringColumn(rs, "COLUMN_DEF", "Error reading default value for column " + name);

                    String type = readColumnType(rs, tableModel, name);
                    Integer ordinal = getIntegerColumn(rs, "ORDINAL_POSITION", "Error reading column position of column " + name + " in table " + tableName);
                    // Nullability is derived from the NULLABLE code; see isNullable for the
                    // unknown case.
                    boolean nullable = isNullable(rs, name);

                    String descr = getColumnDescription(rs, "Error reading column description for column" + name + " in table " + tableName);

                    ColumnModel column = new ColumnModel(null,
                            name, type, nullable, defVal, tableModel);
                    column.setRemarks(descr);
                    // Two rows with the same ordinal position leave only the later one in the map.
                    columns.put(ordinal, column);
                }
            } finally {
                rs.close();
            }
        } catch (SQLException ex) {
            throw new MetadataException("Error reading column list for table "
                    + getQualifiedName(tableModel), ex);
        }

        // Add columns to the table in the proper order
        for (Integer ordinal : columns.keySet()) {

            ColumnModel column = columns.get(ordinal);
            tableModel.columns.add(column);
        }
    }

    private static String getColumnDescription(ResultSet rs, String errorMessage) throws MetadataException {
        String descr;
        try {
            descr = rs.getString("REMARKS");
        } catch (SQLException ex) {
            throw new MetadataException(errorMessage, ex);
        }
        return descr;
    }

    /**
     * Only columnNoNulls yields false; columnNullable, columnNullableUnknown and a NULL flag all
     * yield true.
     */
    private boolean isNullable(ResultSet rs, String name) throws MetadataException {
        boolean nullable;
        Integer nullFlag = getIntegerColumn(rs, "NULLABLE", "Error reading nullability of column " + name);
        if (nullFlag != null) {
            nullable = nullFlag != DatabaseMetaData.columnNoNulls;
        } else {
            nullable = true;
        }
        return nullable;
    }

    /**
     * Builds the column type text, with size and scale where the type takes them.
     */
    protected String readColumnType(ResultSet rs, TableModel table, String columnName) throws MetadataException {
        // The result follows the pattern name, name(size), name(scale) or name(size,scale), after
        // mapTypeName and before decorateType.
        String errorMessage = "Error reading type name of column " + columnName + " in table " + table.getName();
        String type = getStringColumn(rs, "TYPE_NAME", errorMessage);

        type = mapTypeName(type);

        Integer length;
        Integer dataType = getIntegerColumn(rs, "DATA_TYPE", "Error reading column size for column" + columnName + " in table " + table.getName());

        // Character types take their length from CHAR_OCTET_LENGTH, all others from COLUMN_SIZE; a
        // NULL value gives a null length and no size is printed.
        if (dataType != null && (dataType.equals(java.sql.Types.CHAR) || dataType.equals(java.sql.Types.VARCHAR))) {
            // Use octet length for character types
            length = getIntegerColumn(rs, "CHAR_OCTET_LENGTH", "Error reading column size for column" + columnName + " in table " + table.getName());
        } else {
            // Use precision for all other types
            length = getIntegerColumn(rs, "COLUMN_SIZE", "Error reading column size for column" + columnName + " in table " + table.getName());
        }

        Integer scale = getIntegerColumn(rs, "DECIMAL_DIGITS", "Error reading DECIMAL_DIGITS for column" + columnName + " in table " + table.getName());

        // Tracks whether "(" has been written so the scale is joined by "," or opens its own
        // parentheses. Example: NUMERIC with size 10 and scale 2 gives NUMERIC(10,2), while
        // VARCHAR with octet length 40 and NULL scale gives VARCHAR(40).
        boolean leftParensPrinted = false;
        if (needsSize(type) && length != null) {
            leftParensPrinted = true;
            type += "(" + length;
        }

        // A scale of 0 or NULL is never printed, so INTEGER with scale 0 stays without ",0".
        if (needsScale(type) && scale != null && scale > 0) {
            if (leftParensPrinted) {
                type += ",";
            } else {
                leftParensPrinted = true;
                type += "(";
            }
            type += scale;
        }

        if (leftParensPrinted) {
            type += ")";
        }

        // Subclasses can append to the finished text; the default returns it unchanged.
        type = decorateType(type);

        return type;
    }

    /**
     * Hook to rename a driver type name before size and scale are added; the default keeps the
     * name.
     */
    protected String mapTypeName(String type) {
        return type;
    }

    protected String decorateType(String type) {
        return type;
    }

    /**
     * The lookup lower-cases the type name, so the subclass list must hold lower-case names for a
     * match.
     */
    protected boolean needsSize(String type) {
        return !getTypesWithoutSize().contains(type.toLowerCase());
    }

    protected abstract List<String> getTypesWithoutSize();

    protected abstract List<String> getTypesWithoutScale();

    /**
     * Same lower-case lookup as needsSize, against the subclass's list of types that take no
     * scale.
     */
    protected boolean needsScale(String type) {
        return !getTypesWithoutScale().contains(type.toLowerCase());
    }

    /**
     * Shared by column, primary key and index readers; only the error message differs between
     * callers.
     */
    protected static String getColumnName(ResultSet rs, String errorMessage) throws MetadataException {
        String name;
        try {
            name = rs.getString("COLUMN_NAME");
        } catch (SQLException ex) {
            throw new MetadataException(errorMessage, ex);
        }
        return name;
    }

    /**
     * Builds the primary key from the getPrimaryKeys rows, with columns ordered by KEY_SEQ. A
     * table with no rows gets no primary key set.
     */
    private void readPrimaryKey(DatabaseMetaData metadata, Table2 table) throws MetadataException {
        ResultSet rs = queryPrimaryKeys(metadata, table);
        String keyName = null;
        Map<Short, ColumnModel> columns = new TreeMap<>();
        try {
            try {
                keyName = readPrimaryKeyColumns(table, rs, columns);
            } finally {
                rs.close();
            }
        } catch (SQLException ex) {
            throw new MetadataException("Error reading primary key for table " + getQualifiedName(table), ex);
        }

        if (!columns.isEmpty()) {
            // Create primary key
            UniqueKey pk = new UniqueKey(keyName, new ArrayList<>(columns.values()));
            table.setPrimaryKey(pk);
        }
    }

    /**
     * Reads primary key columns into the map, keyed by their sequence number,
     * and returns the primary key name.
     */
    protected String readPrimaryKeyColumns(Table2 table, ResultSet rs, Map<Short, ColumnModel> columns) throws SQLException, MetadataException {
        // The returned name is the PK_NAME of the last row read, null when there are no rows; all
        // rows of one key carry the same name.
        String keyName = null;
        while (rs.next()) {
            keyName = getPrimaryKeyName(rs, table);
            String name = getColumnName(rs, "Error reading primary key column for table " + table.getName());
            // Throws MetadataException if the key column is not among the table's columns, so
            // readColumns must have run first.
            ColumnModel column = getColumn(table, name);
            Short keySeq = getKeySequence(rs);
            // A repeated KEY_SEQ overwrites the earlier column in the map.
            columns.put(keySeq, column);
        }
        return keyName;
    }

    /**
     * Returns a primitive, so a NULL KEY_SEQ reads as 0 rather than failing.
     */
    protected static short getKeySequence(ResultSet rs) throws MetadataException {
        short keySeq;
        try {
            keySeq = rs.getShort("KEY_SEQ");
        } catch (SQLException ex) {
            throw new MetadataException("Error reading primary key ", ex);
        }
        return keySeq;
    }

    protected final String getPrimaryKeyName(ResultSet rs, Table2 table) throws MetadataException {
        String keyName;
        try {
            keyName = rs.getString("PK_NAME");
        } catch (SQLException ex) {
            throw new MetadataException("Error reading primary key name for table " + getQualifiedName(table), ex);
        }
        return keyName;
    }

    /**
     * Queries by the table's own catalog, schema and name, so those must be set before the call.
     */
    private ResultSet queryPrimaryKeys(DatabaseMetaData metadata, Table2 table) throws MetadataException {
        ResultSet rs;
        try {
            rs = metadata.getPrimaryKeys(table.getCatalogName(), table.getSchema(), table.getName());
        } catch (SQLException ex) {
            throw new MetadataException("Error reading primary keys for table" + getQualifiedName(table), ex);
        }
        return rs;
    }

    /**
     * Reads the accepted views and their columns into the model.
     */
    private void readViews(DatabaseMetaData metadata, SchemaModel model) throws MetadataException {
        // Same two-pass scheme as readTables: list views, keep those accepted by the table
        // filters, close the list, then read each view's columns and extras with progress output.
        ResultSet rs = queryViews(metadata);
        try {
            try {
                while (rs.next()) {
                    //get view name
                    String catalogName = getCatalogName(rs, "view");
                    String schemaName = getSchemaName(rs, "view");
                    String viewName = getTableName(rs, "view");

                    String remarks = getRemarksColumn(rs, "view");
                    GraphRenderer.debugPrint("building view", catalogName, schemaName, viewName);

                    // Views pass the same name pattern and schema filter as tables.
                    if (acceptsTable(catalogName, schemaName, viewName)) {
                        final View2 view = new View2();
                        model.getViews().add(view);
                        view.setCatalogName(catalogName);
                        view.setSchema(schemaName);
                        view.setName(viewName);
                        view.setComment(remarks);
                        if (includeSchema) {
                            addSchemaAttribute(view);
                        }
                    }

                }
            } finally {
                rs.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading view list", e);
        }


        // Progress uses the same symbol scale as tables, based on each view's column count.
        int step = 0;
        for (View2 view : model.getViews()) {
            readViewDetails(metadata, view);
            printProgress(++step, view.columns.size());
        }
        System.out.println();
    }

    /**
     * Same unfiltered listing as queryTables, but for the VIEW type.
     */
    protected ResultSet queryViews(DatabaseMetaData metadata) throws MetadataException {
        ResultSet rs;
        try {
            rs = metadata.getTables(null, null, "%", getViewTypes());
        } catch (SQLException e) {
            throw new MetadataException("Error reading view list", e);
        }
        return rs;
    }

    /**
     * Views get only columns and the subclass extras; no keys or indexes are read for them.
     */
    protected void readViewDetails(DatabaseMetaData metadata, View2 view) throws MetadataException {
        readColumns(metadata, "view", view);
        readViewExtras(view);
    }

    protected abstract void readViewExtras(View2 view) throws MetadataException;

    /**
     * Parse a comma-delimited list of column names. Returns a key with that
     * name and containing the listed columns.
     */
    private UniqueKey parseKey(String keyName, View2 view, String columnNames) throws MetadataException {
        List<ColumnModel> columns = new ArrayList<>();
        // The -1 limit keeps empty trailing parts, so "A,B," yields an empty third name that fails
        // lookup. Parts are not trimmed, so "A, B" looks up " B".
        String[] parts = columnNames.split(",", -1);
        for (String part : parts) {
            try {
                columns.add(getColumn(view, part));
            } catch (MetadataException ex) {
                String message = "Unknown column " + part + " in key for view "
                        + getQualifiedName(view) + ". Check spelling of the column name.";
                throw new MetadataException(message);
            }
        }
        return new UniqueKey(keyName, columns);
    }

    /**
     * Turns the grouped reference rows into ReferenceModel objects. refCounts is shared across all
     * references so that repeated links between the same two tables get numbered roles.
     */
    private void readReferences(DatabaseMetaData metadata, SchemaModel model) throws MetadataException {
        Map<ReferenceDesc, Map<Short, ReferenceJoin>> references = collectReferences(metadata, model);
        Map<TablePair, Integer> refCounts = new HashMap<>();

        for (ReferenceDesc ref : references.keySet()) {
            GraphRenderer.debugPrint("building reference", ref.toString());
            Map<Short, ReferenceJoin> columnRefs = references.get(ref);

            ReferenceModel reference = createReference(metadata, ref, refCounts, columnRefs);

            model.getReferences().add(reference);
        }
    }

    /**
     * Asks the driver for cross references of every ordered pair of model tables, a table with
     * itself included, and merges the rows into one map. The LinkedHashMap keeps references in the
     * order they were first seen.
     */
    protected Map<ReferenceDesc, Map<Short, ReferenceJoin>> collectReferences(DatabaseMetaData metadata, SchemaModel model) throws MetadataException {
        Map<ReferenceDesc, Map<Short, ReferenceJoin>> references
                = new LinkedHashMap<>();
        for (Table2 pk : model.getTables()) {
            String pkCatalogName = pk.getCatalogName();
            String pkSchemaName = pk.getSchema();
            String pkTableName = pk.getName();
            // With 4 tables this makes 16 metadata calls, printing 16 dots over 4 lines.
            for (Table2 fk : model.getTables()) {
                // Some speed feedback
                System.out.print(".");

                String fkCatalogName = fk.getCatalogName();
                String fkSchemaName = fk.getSchema();
                String fkTableName = fk.getName();
                ResultSet rs = queryCrossReference(metadata, pkCatalogName, pkSchemaName, pkTableName,
                        fkCatalogName, fkSchemaName, fkTableName);
                // readReferenceRows closes the result set itself, so no close is needed here.
                readReferenceRows(rs, references, model);
            }
            System.out.println();
        }
        return references;
    }

    /**
     * Numbers the roles by how often the same parent/child pair has been seen. The first reference
     * between two different tables gets no role names, and a first self-reference gets ParentRole1
     * and ChildRole1. Later ones get Role2, Role3 or ParentRole2, ChildRole2 and so on. columnRefs
     * always holds at least one join, because readReferenceRows adds a join each time it creates
     * an entry.
     */
    private ReferenceModel createReference(DatabaseMetaData metadata, ReferenceDesc ref, Map<TablePair, Integer> refCounts, Map<Short, ReferenceJoin> columnRefs) throws MetadataException {
        // TablePair equality follows Table2.equals, while the self-reference test below compares
        // identity.
        TablePair roleKey = new TablePair(ref.parentTable, ref.childTable);
        List<ReferenceJoin> columns = new ArrayList<>(columnRefs.values());
        String fromRole = null;
        String toRole = null;
        describeReference(columns);

        // Example: a second reference from DEPT to EMP finds 2 stored, gets Role2 on both ends,
        // and stores 3 for the next one.
        if (refCounts.containsKey(roleKey)) {
            int roleNumber = refCounts.get(roleKey);
            if (ref.parentTable == ref.childTable) {
                fromRole = "ParentRole" + roleNumber;
                toRole = "ChildRole" + roleNumber;
            } else {
                // Use generic role names
                fromRole = "Role" + roleNumber;
                toRole = "Role" + roleNumber;
            }
            roleNumber++;
            refCounts.put(roleKey, roleNumber);
        } else {
            if (ref.parentTable == ref.childTable) {
                // Self-reference
                fromRole = "ParentRole1";
                toRole = "ChildRole1";
            }
            // The first reference stores 2 so the next one between the same pair starts numbering
            // at 2.
            refCounts.put(roleKey, 2);  // next available role number
        }
        // One-to-many unless the subclass reports the child columns as one-to-one.
        boolean oneToMany = isOneToManyReference(metadata, columns);
        boolean bothNotNullConstraints = allNotNull(columns);
        ReferenceModel reference = new ReferenceModel(ref.fkName,
                ref.parentTable, ref.childTable, fromRole, toRole, oneToMany,
                columns, ref.updateRule, ref.deleteRule, bothNotNullConstraints);
        return reference;
    }

    /**
     * True only when no child column is nullable; an empty list also gives true.
     */
    private static boolean allNotNull(List<ReferenceJoin> columns) {
        for (ReferenceJoin column : columns) {
            if (column.getChildColumn().nullable) {
                return false;
            }
        }
        return true;
    }

    private void buildReferenceDescription(String currentPkCatalogName, String currentPkSchemaName, List<ReferenceJoin> columns) throws MetadataException {
        String pkTableName;
        String fkTableName;
        pkTableName = getQualifiedName(columns.get(0).getParentColumn().getTable());
        fkTableName = getQualifiedName(columns.get(0).getChildColumn().getTable());
        // Columns
        String pkColumnNames = "";
        String fkColumnNames = "";
        Iterator<ReferenceJoin> iterator = columns.iterator();
        while (iterator.hasNext()) {
            ReferenceJoin column = iterator.next();
            pkColumnNames += column.getParentColumn().getName();
            fkColumnNames += column.getChildColumn().getName();
            if (iterator.hasNext()) {
                pkColumnNames += ", ";
                fkColumnNames += ", ";
            }
        }
        String description = pkTableName + "(" + pkColumnNames + ") -> " + fkTableName + "(" + fkColumnNames + ")";
    }

    /**
     * Joins parent and child column names in list order. Parent HR.DEPT(ID) with child
     * HR.EMP(DEPT_ID) gives "HR.DEPT(ID) -> HR.EMP(DEPT_ID)". The list must hold at least one
     * join, since the table names come from the first one.
     */
    private String describeReference(List<ReferenceJoin> columns) {
        String pkTableName = getQualifiedName(columns.get(0).getParentColumn().getTable());
        String fkTableName = getQualifiedName(columns.get(0).getChildColumn().getTable());
        // Columns
        String pkColumnNames = "";
        String fkColumnNames = "";
        Iterator<ReferenceJoin> iterator = columns.iterator();
        while (iterator.hasNext()) {
            ReferenceJoin column = iterator.next();
            pkColumnNames += column.getParentColumn().getName();
            fkColumnNames += column.getChildColumn().getName();
            if (iterator.hasNext()) {
                pkColumnNames += ", ";
                fkColumnNames += ", ";
            }
        }
        String description = pkTableName + "(" + pkColumnNames + ") -> " + fkTableName + "(" + fkColumnNames + ")";
        return description;
    }

    /**
     * Returns the open result set; the caller must close it.
     */
    protected static ResultSet queryCrossReference(DatabaseMetaData metadata, String pkCatalogName, String pkSchemaName, String pkTableName, String fkCatalogName, String fkSchemaName, String fkTableName) throws MetadataException {
        ResultSet rs;
        try {
            rs = metadata.getCrossReference(pkCatalogName, pkSchemaName,
                    pkTableName, fkCatalogName, fkSchemaName, fkTableName);
        } catch (SQLException ex) {
            throw new MetadataException("Error reading references list", ex);
        }
        return rs;
    }

    /**
     * Reads one cross-reference result set into the shared map, one join per row, keyed by the
     * reference description and then KEY_SEQ. Rows whose parent or child fails the filters are
     * skipped without a warning. Rows whose table passes the filters but is not in the model are
     * skipped with an omitted-reference warning.
     */
    protected void readReferenceRows(ResultSet rs, Map<ReferenceDesc, Map<Short, ReferenceJoin>> references, SchemaModel model) throws MetadataException {
        try {
            while (rs.next()) {
                // A fresh key is built per row; since equals and hashCode ignore the rules, it
                // finds the existing map entry for rows of the same reference.
                ReferenceDesc key = new ReferenceDesc();
                key.pkName = getPkName(rs);
                key.fkName = getFkName(rs);
                GraphRenderer.debugPrint("Building reference columns: ", key.toString());
                String pkCatalogName = getStringColumn(rs, "PKTABLE_CAT",
                        "Error reading table catalog name for parent table");
                String pkSchemaName = getStringColumn(rs, "PKTABLE_SCHEM",
                        "Error reading table schema name for parent table");
                String pkTableName = getStringColumn(rs, "PKTABLE_NAME",
                        "Error reading table name for parent table");
                // Filter is checked before the model lookup so a filtered-out parent never
                // produces a warning.
                if (acceptsTable(pkCatalogName, pkSchemaName, pkTableName)) {


                    // Lookup matches catalog and schema null-safely and the name exactly, as
                    // stored by readTables.
                    Table2 pkTable = findTable(model, pkCatalogName, pkSchemaName, pkTableName);
                    if (pkTable == null) {
                        // a filtered-out table is referenced from a table
                        // which is not filtered out
                        // so according to the user's decision, we don't create such reference
                        addOmittedReference(key);
                        GraphRenderer.debugPrint("skipping reference", key.toString());
                        continue;
                    }
                    key.parentTable = pkTable;

                    String fkCatalogName = getStringColumn(rs, "FKTABLE_CAT",
                            "Error reading table catalog name for child table");
                    String fkSchemaName = getStringColumn(rs, "FKTABLE_SCHEM",
                            "Error reading table schema name for child table");
                    String fkTableName = getStringColumn(rs, "FKTABLE_NAME",
                            "Error reading table name for child table");
                    if (acceptsTable(fkCatalogName, fkSchemaName, fkTableName)) {

                        Table2 fkTable = findTable(model, fkCatalogName, fkSchemaName, fkTableName);
                        if (fkTable == null) {
                            // a filtered-out table is referenced from a table
                            // which is not filtered out
                            // so according to the user's decision, we don't create such reference
                            addOmittedReference(key);
                            GraphRenderer.debugPrint("skipping reference", key.toString());
                            continue;
                        }
                        key.childTable = fkTable;

                        // The map entry is created only when both tables are found, so every
                        // stored reference receives at least the join added below.
                        if (!references.containsKey(key)) {
                            references.put(key, new HashMap<Short, ReferenceJoin>());
                        }
                        // The rules are written to this row's key object; the object stored in the
                        // map is the one from the first row of the reference, so that row's rules
                        // are the ones kept.
                        key.updateRule = getIntegerColumn(rs, "UPDATE_RULE",
                                "Error reading update rule for reference");
                        key.deleteRule = getIntegerColumn(rs, "DELETE_RULE",
                                "Error reading delete rule for reference");
                        Map<Short, ReferenceJoin> columnRefs
                                = references.get(key);
                        String pkColumnName = getStringColumn(rs, "PKCOLUMN_NAME",
                                "Error reading primary key column name");
                        ColumnModel pkColumn = getColumn(key.parentTable,
                                pkColumnName);
                        String fkColumnName = getStringColumn(rs, "FKCOLUMN_NAME",
                                "Error reading foreign key column name");
                        ColumnModel fkColumn = getColumn(key.childTable,
                                fkColumnName);

                        ReferenceJoin column = new ReferenceJoin(pkColumn, fkColumn);
                        // Joins are keyed by KEY_SEQ; a NULL sequence reads as 0.
                        Short keySeq = getKeySequence(rs);
                        columnRefs.put(keySeq, column);
                    }
                }
            }
        } catch (SQLException ex) {
            throw new MetadataException("Error reading reference information", ex);
        } finally {
            // The result set is closed whether reading succeeded or not.
            try {
                rs.close();
            } catch (SQLException ex) {
                throw new MetadataException("Error reading references list", ex);
            }
        }
    }

    /**
     * Overridable so a subclass can read the foreign key name another way.
     */
    protected String getFkName(ResultSet rs) throws MetadataException {
        return getStringColumn(rs, "FK_NAME", "Error reading foreign key name");
    }

    protected String getPkName(ResultSet rs) throws MetadataException {
        return getStringColumn(rs, "PK_NAME", "Error reading primary key name");
    }

    /**
     * Returns the raw value, null when the column is SQL NULL.
     */
    protected static String getStringColumn(ResultSet rs, String columnName, String errorDescription) throws MetadataException {
        try {
            String value = rs.getString(columnName);
            GraphRenderer.debugPrint("getString", columnName, "->", value);
            return value;
        } catch (SQLException ex) {
            throw new MetadataException(errorDescription, ex);
        }
    }

    /**
     * Uses wasNull so an SQL NULL comes back as null instead of the 0 that getInt returns for it.
     */
    protected static Integer getIntegerColumn(ResultSet rs, String columnName, String errorDescription) throws MetadataException {
        try {
            int value = rs.getInt(columnName);
            if (rs.wasNull()) {
                GraphRenderer.debugPrint("getInteger", columnName, "->", null);
                return null;
            } else {
                GraphRenderer.debugPrint("getInteger", columnName, "->", "" + value);
                return value;
            }
        } catch (SQLException ex) {
            throw new MetadataException(errorDescription, ex);
        }
    }

    /**
     * Unlike getIntegerColumn there is no wasNull check, so an SQL NULL returns 0.
     */
    protected static Short getShortColumn(ResultSet rs, String columnName, String errorDescription) throws MetadataException {
        try {
            short value = rs.getShort(columnName);
            return value;
        } catch (SQLException ex) {
            throw new MetadataException(errorDescription, ex);
        }
    }

    /**
     * JDBC getBoolean returns false for SQL NULL, so NULL and false look alike here.
     */
    protected static Boolean getBooleanColumn(ResultSet rs, String columnName, String errorDescription) throws MetadataException {
        try {
            return rs.getBoolean(columnName);
        } catch (SQLException ex) {
            throw new MetadataException(errorDescription, ex);
        }
    }

    /**
     * Decides from the child columns whether the reference is one-to-one, for example by checking
     * them against a unique key.
     */
    protected abstract boolean isOneToOneReference(DatabaseMetaData metadata, TableModel fkTable, List<ColumnModel> fkColumns) throws MetadataException;


    /**
     * All joins of a reference share one child table, so taking it from the last join is enough.
     * The result is the negation of isOneToOneReference.
     */
    private boolean isOneToManyReference(DatabaseMetaData metadata, List<ReferenceJoin> columns) throws MetadataException {
        TableModel fkTable = null;
        List<ColumnModel> fkColumns = new ArrayList<>();
        for (ReferenceJoin refColumn : columns) {
            fkTable = refColumn.getChildColumn().getTable();
            fkColumns.add(refColumn.getChildColumn());
        }

        if (isOneToOneReference(metadata, fkTable, fkColumns)) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Same dialect object as getDialect, asked for its product name.
     */
    private String getDialectName() {
        return getDialect().getProductName();
    }

    /**
     * Returns a new array on each call, so callers cannot change a shared value.
     */
    protected static String[] getTableTypes() {
        return new String[]{"TABLE"};
    }

    protected static String[] getViewTypes() {
        return new String[]{"VIEW"};
    }

    private Map<String, DatabaseType.TypeInfo> getTypeMap() {
        return getDialect().getTypeMappings();
    }

    private Map<Integer, String> getTypeNames() {
        return getDialect().getJdbcTypeNames();
    }

    /**
     * Identifies one reference while rows are grouped: parent table, child table, primary key name
     * and foreign key name. The rules are carried along but are not part of identity. It is an
     * inner class, so it is created from an instance method of the enclosing reader.
     */
    public final class ReferenceDesc {

        public Integer deleteRule;
        public Integer updateRule;
        public Table2 parentTable;
        public Table2 childTable;
        public String pkName;
        public String fkName;

        protected ReferenceDesc() {
        }

        /**
         * Compares the four identity fields null-safely; deleteRule and updateRule are left out so
         * rows of one reference compare equal.
         */
        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                return true;
            } else if (object instanceof ReferenceDesc) {

                boolean parentEquals = parentTable == null
                        ? parentTable == ((ReferenceDesc) object).parentTable
                        : parentTable.equals(((ReferenceDesc) object).parentTable);
                boolean childEquals = childTable == null
                        ? childTable == ((ReferenceDesc) object).childTable
                        : childTable.equals(((ReferenceDesc) object).childTable);
                boolean pkNameEquals = pkName == null
                        ? pkName == ((ReferenceDesc) object).pkName
                        : pkName.equals(((ReferenceDesc) object).pkName);
                boolean fkNameEquals = fkName == null
                        ? fkName == ((ReferenceDesc) object).fkName
                        : fkName.equals(((ReferenceDesc) object).fkName);
                return parentEquals && childEquals && pkNameEquals && fkNameEquals;
            } else {
                return false;
            }
        }

        /**
         * XORs the hashes of the same four fields that equals uses, with 0 for null, so equal
         * descriptions hash equal.
         */
        @Override
        public final int hashCode() {
            return (parentTable == null ? 0 : parentTable.hashCode())
                    ^ (childTable == null ? 0 : childTable.hashCode())
                    ^ (pkName == null ? 0 : pkName.hashCode())
                    ^ (fkName == null ? 0 : fkName.hashCode());
        }

        /**
         * Shows table names only, or "null" before the tables are resolved; used in debug output.
         */
        @Override
        public final String toString() {
            String p;
            String c;
            p = parentTable != null ? parentTable.getName() : "null";
            c = childTable != null ? childTable.getName() : "null";
            return "ReferenceDesc [deleteRule=" + deleteRule
                    + ", updateRule=" + updateRule
                    + ", parentTable=" + p
                    + ", childTable=" + c
                    + ", pkName=" + pkName + ", fkName=" + fkName + "]";
        }
    }

    /**
     * Map key for refCounts: an ordered parent/child pair, so DEPT to EMP and EMP to DEPT count
     * separately.
     */
    public final class TablePair {

        private Table2 parentTable;
        private Table2 childTable;
        private int cachedHash = 0;

        public TablePair(Table2 parentTable, Table2 childTable) {
            this.parentTable = parentTable;
            this.childTable = childTable;
        }

        /**
         * Both tables must be non-null, since equals and hashCode call methods on them directly.
         */
        @Override
        public final boolean equals(Object object) {
            if (object == this) {
                // It's the same object
                return true;
            } else if (object == null) {
                return false;
            } else if (object instanceof TablePair) {
                boolean parentEquals = parentTable.equals(((TablePair) object).parentTable);
                boolean childEquals = childTable.equals(((TablePair) object).childTable);
                return parentEquals && childEquals;
            } else {
                // Not a TablePair
                return false;
            }
        }

        /**
         * Computes (4321 + parentHash) * 29 + childHash once and caches it; a result of exactly 0
         * is recomputed on every call.
         */
        @Override
        public final int hashCode() {
            if (cachedHash == 0) {
                cachedHash += 4321;

                int pHash = parentTable.hashCode();
                cachedHash += pHash;
                cachedHash *= 29;

                int cHash = childTable.hashCode();
                cachedHash += cHash;
            }
            return cachedHash;
        }

        @Override
        public final String toString() {
            return "(" + parentTable.getName() + ", " + childTable.getName() + ")";
        }
    }

    /**
     * Linear scan over the model's tables; returns null when nothing matches, which
     * readReferenceRows turns into an omitted reference.
     */
    protected final Table2 findTable(SchemaModel model, String catalogName, String schemaName, String tableName) throws MetadataException {
        for (Table2 table : model.getTables()) {
            if (equalsNullable(table.getCatalogName(), catalogName)
                    && equalsNullable(table.getSchema(), schemaName)
                    && table.getName().equals(tableName)) {
                GraphRenderer.debugPrint("found table: ",
                        catalogName, schemaName, tableName, " -> ", table.getName());
                return table;
            }
        }
        GraphRenderer.debugPrint("table not found (findTableByName): ",
                catalogName, schemaName, tableName);
        return null;
    }

    /**
     * Two nulls count as equal, so tables from drivers without catalogs or schemas still match.
     */
    private static boolean equalsNullable(String s1, String s2) {
        if (s1 == null) {
            return s2 == null;
        } else {
            return s1.equals(s2);
        }
    }

    /**
     * Retrieve a column from a table using its name
     */
    protected final ColumnModel getColumn(TableModel table, String columnName) throws MetadataException {
        return findColumn(table, columnName, true);
    }

    /**
     * Matches names exactly, with case. The flag chooses between throwing MetadataException
     * (getColumn) and returning null (readIndexes).
     */
    protected static ColumnModel findColumn(TableModel table, String columnName, boolean fail) throws MetadataException {
        for (ColumnModel column : table.columns) {
            if (column.getName().equals(columnName)) {
                return column;
            }
        }
        if (fail) {
            throw new MetadataException("Column " + columnName + " not found in "
                    + table.getName());
        }
        return null;
    }

    /**
     * Ignores the catalog: schema HR and name EMP give "HR.EMP", and a null schema gives
     * "null.EMP". Subclasses may override it.
     */
    protected String joinName(String catalogName, String schemaName, String name) {
        return schemaName + "." + name;
    }

    /**
     * Used in error messages and reference descriptions, so it follows any joinName override.
     */
    protected final String getQualifiedName(TableModel table) {
        return joinName(table.getCatalogName(), table.getSchema(), table.getName());
    }
}

/*
 * Reads SQL Server catalog views through the inherited connection and fills schema model objects
 * with sequences, unique-constraint keys, plain indexes, check constraints, identity settings,
 * description extended properties and view bodies. Each reader builds a parameterized query, binds
 * table or schema names, walks the rows and writes into the passed model. Any SQLException becomes
 * a MetadataException. The per-table readers look up columns already held by the model, so the
 * inherited detail reading runs first, and readTableDetails and readViewDetails keep that order.
 * Schema-scoped reads loop over the schema filter, which the constructor fills with a default when
 * it is empty.
 */
package com.garrirel.reverse;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Supplies the dialect-specific overrides of ModelResult: type lists and type clean-up, reference
 * rule mapping, one-to-one detection, index options and schema attributes, alongside the
 * query-based readers.
 */
public final class SqlServerMetadataLoader extends ModelResult {

    /**
     * Lowest database major version for which sys.sequences is queried; readSequences compares it
     * with getDatabaseMajorVersion.
     */
    private static final int minimumVersion = 11;
    /**
     * Schema used when no schema names are passed, so the schema loop in readSequences always has
     * at least one name to bind.
     */
    private static final String defaultSchema = "DBO";

    public SqlServerMetadataLoader(String url, Properties properties, String driverClassName, List<String> schemaNames,
                                   String tableNamePattern, boolean includeSchema, int progressStepCount) {
        super(url, properties, driverClassName, schemaNames, tableNamePattern, includeSchema, progressStepCount);
        // With an empty filter readSequences would run its loop zero times, so falling back to the
        // default keeps sequence reading active when no schema is named.
        if (schemaFilter.isEmpty()) {
            schemaFilter.add(defaultSchema);
        }

        // Sets the object and column remarks-retrieval keys to "true" in the inherited connection
        // properties, after the superclass constructor has run.
        connectionProperties.setProperty("workbench.db.microsoft_sql_server.remarks.object.retrieve", "true");
        connectionProperties.setProperty("workbench.db.microsoft_sql_server.remarks.column.retrieve", "true");
    }

    /**
     * Returns one fixed dialect constant whatever server version is found; only readSequences
     * looks at the version.
     */
    @Override
    protected final DatabaseType getDialect() {
        return DatabaseType.sqlServer2000Type;
    }

    /**
     * Lowercase type names whose size is dropped. datetime2, datetimeoffset and time appear here
     * but not in the scale list. float, char, varchar, nchar, nvarchar, binary and varbinary
     * appear only in the scale list, so they keep their size. decimal and numeric are in neither
     * list and keep both size and scale.
     */
    private static List<String> typesWithoutSize = Arrays.asList("int", "bigint", "smallint", "tinyint",
        "bit", "money", "smallmoney", "real", "date", "datetime", "smalldatetime", "datetime2", "datetimeoffset",
        "time", "text", "ntext", "image", "xml", "sql_variant", "uniqueidentifier",
        "geography", "geometry", "hierarchyid", "rowversion", "timestamp");
    /**
     * Lowercase type names whose scale is dropped; compared with the size list it leaves out the
     * fractional time types and adds the character, binary and float types.
     */
    private static List<String> typesWithoutScale = Arrays.asList("int", "bigint", "smallint", "tinyint",
        "bit", "money", "smallmoney", "real", "float", "date", "datetime", "smalldatetime",
        "text", "ntext", "binary", "varbinary", "image", "char", "varchar", "nchar", "nvarchar",
        "xml", "sql_variant", "uniqueidentifier", "geography", "geometry", "hierarchyid", "rowversion",
        "timestamp");

    @Override
    protected final List<String> getTypesWithoutSize() {
        return typesWithoutSize;
    }

    @Override
    protected final List<String> getTypesWithoutScale() {
        return typesWithoutScale;
    }

    /**
     * Cuts the type name at the first " identity", so an identity column keeps only its base type:
     * "int identity" has the marker at index 3 and yields "int". Names without the marker come
     * back unchanged. Seed and increment are recorded separately by loadIdentityColumns.
     */
    @Override
    protected final String decorateType(String type) {
        int i = type.indexOf(" identity");
        if (i != -1) {
            return type.substring(0,i);
        } else {
            return type;
        }
    }

    /**
     * For each schema in the filter, runs one query on sys.sequences joined to sys.schemas and
     * appends one SequenceModel per row to db's sequence list. A failed version check or query
     * error throws a MetadataException, and sequences already added for earlier schemas stay in
     * the list.
     */
    @Override
    protected final void readSequences(DatabaseMetaData metaData, SchemaModel db) throws MetadataException {

        // Sequences are only read from database major version 11 on.
        try {
            if (metaData.getDatabaseMajorVersion() < minimumVersion) {
                return;
            }
        } catch (SQLException e) {
            throw new MetadataException("Unable to read database version", e);
        }

        // Bounds and step are converted to bigint in the query so each can be read with getLong.
        // Columns are read by position, so the select order must match indices 1 to 8 below.
        final String sql =
                "SELECT se.name AS sequence_name," +
                        " CONVERT(bigint, start_value) AS start_value," +
                        " CONVERT(bigint, increment) AS increment," +
                        " CONVERT(bigint, minimum_value) AS minimum_value," +
                        " CONVERT(bigint, maximum_value) AS maximum_value," +
                        " is_cycling, is_cached, cache_size" +
                        " FROM sys.sequences se" +
                        " JOIN sys.schemas sch ON (se.schema_id=sch.schema_id)" +
                        " WHERE sch.name=?;";
        for (String schema : schemaFilter) {
            PreparedStatement statement;
            try {
                statement = connection.prepareStatement(sql);
                // One statement is prepared, bound to the current schema name and closed per loop
                // pass.
                statement.setString(1, schema);

                ResultSet existingSequences = statement.executeQuery();
                try {
                    while (existingSequences.next()) {
                        String sequenceName = existingSequences.getString(1);
                        long startWith = existingSequences.getLong(2);
                        long increment = existingSequences.getLong(3);
                        long minValue = existingSequences.getLong(4);
                        long maxValue = existingSequences.getLong(5);
                        boolean cycle = existingSequences.getBoolean(6);
                        boolean cached = existingSequences.getBoolean(7);
                        int cacheSize = existingSequences.getInt(8);

                        SequenceModel model = new SequenceModel();
                        model.setName(sequenceName);
                        // Every numeric setting is stored as a decimal string; a start of -5
                        // becomes "-5".
                        model.setStartWith(String.valueOf(startWith));
                        model.setMinValue(String.valueOf(minValue));
                        model.setMaxValue(String.valueOf(maxValue));
                        model.setIncrement(String.valueOf(increment));
                        model.setCycle(cycle);
                        // getInt yields 0 for a NULL cache_size, so a cached sequence with no
                        // explicit cache size, like an uncached one, leaves the model's cache size
                        // unset.
                        if (cached && cacheSize != 0) {
                            model.setCacheSize(String.valueOf(cacheSize));
                        }
                        db.getSequences().add(model);
                    }
                } finally {
                    // The result set is closed before its statement, and both are closed even when
                    // reading a row fails.
                    existingSequences.close();
                    statement.close();
                }
            } catch (SQLException e) {
                throw new MetadataException("Error reading sequences", e);
            }
        }
    }

    /**
     * Consumes a foreign key result set row by row and collects column pairs per reference into
     * references. Rows whose parent or child table is not accepted are skipped. References whose
     * accepted table is absent from db are recorded as omitted. The result set is closed in every
     * case, and a failure to close also becomes a MetadataException.
     */
    @Override
    protected final void readReferenceRows(ResultSet rs, Map<ReferenceDesc, Map<Short, ReferenceJoin>> references,
                               SchemaModel db) throws MetadataException {
        try {
            try {
                while (rs.next()) {
                    ReferenceDesc refInfo = new ReferenceDesc();
                    refInfo.pkName = getPkName(rs);
                    refInfo.fkName = getFkName(rs);
                    String parentCatalogName = getStringColumn(rs, "PKTABLE_CAT",
                            "Error reading table catalog name for parent table");
                    String parentSchemaName = getStringColumn(rs, "PKTABLE_SCHEM",
                            "Error reading table schema name for parent table");
                    String parentTableName = getStringColumn(rs, "PKTABLE_NAME",
                            "Error reading table name for parent table");
                    // A row whose parent is not accepted is dropped without being recorded as
                    // omitted, unlike one whose accepted parent is missing from db.
                    if (acceptsTable(parentCatalogName, parentSchemaName, parentTableName)) {
                        Table2 parentTable = findTable(db, parentCatalogName, parentSchemaName, parentTableName);
                        // An accepted table missing from db means the reference cannot be built;
                        // continue skips the child lookup and the join for this row.
                        if (parentTable == null) {
                            addOmittedReference(refInfo);
                            GraphRenderer.debugPrint("skipping reference", refInfo.toString());
                            continue;
                        }
                        refInfo.parentTable = parentTable;
                        String childCatalogName = getStringColumn(rs, "FKTABLE_CAT",
                                "Error reading table catalog name for child table");
                        String childSchemaName = getStringColumn(rs, "FKTABLE_SCHEM",
                                "Error reading table schema name for child table");
                        String childTableName = getStringColumn(rs, "FKTABLE_NAME",
                                "Error reading table name for child table");
                        if (acceptsTable(childCatalogName, childSchemaName, childTableName)) {
                            Table2 childTable = findTable(db, childCatalogName, childSchemaName, childTableName);
                            if (childTable == null) {
                                addOmittedReference(refInfo);
                                GraphRenderer.debugPrint("skipping reference", refInfo.toString());
                                continue;
                            }
                            refInfo.childTable = childTable;
                            // The rows of a multi-column reference share one inner map only when
                            // containsKey finds their ReferenceDesc keys equal; the first such row
                            // creates the map.
                            if (!references.containsKey(refInfo)) {
                                references.put(refInfo, new HashMap<Short, ReferenceJoin>());
                            }
                            // Update and delete rules are read from each row and passed through
                            // translateRule, so a restrict rule is stored as no action.
                            refInfo.updateRule = translateRule(getIntegerColumn(rs,
                                    "UPDATE_RULE", "Error reading update rule for reference"));
                            refInfo.deleteRule = translateRule(getIntegerColumn(rs,
                                    "DELETE_RULE", "Error reading delete rule for reference"));

                            Map<Short, ReferenceJoin> refColumns = references.get(refInfo);
                            ColumnModel pkColumn = getColumn(refInfo.parentTable,
                                    getStringColumn(rs, "PKCOLUMN_NAME", "Error reading primary key column name"));
                            ColumnModel fkColumn = getColumn(refInfo.childTable,
                                    getStringColumn(rs, "FKCOLUMN_NAME", "Error reading foreign key column name"));
                            ReferenceJoin join = new ReferenceJoin(pkColumn, fkColumn);

                            // The inner map is keyed by the column's key sequence, so pairs keep
                            // their position in the key, for example sequences 1 and 2 of a
                            // two-column key; a repeated sequence replaces the earlier join.
                            refColumns.put(getKeySequence(rs), join);
                        }
                    }
                }
            } catch (SQLException e) {
                throw new MetadataException("Error reading reference information", e);
            }
        } finally {
            try {
                rs.close();
            } catch (SQLException e) {
                throw new MetadataException("Error reading references list", e);
            }
        }
    }

    /**
     * Maps DatabaseMetaData.importedKeyRestrict to importedKeyNoAction and passes every other code
     * through unchanged, including null; importedKeyCascade, for example, stays as it is.
     */
    private static Integer translateRule(Integer rule) {
        if (rule != null && rule == DatabaseMetaData.importedKeyRestrict) {
            return DatabaseMetaData.importedKeyNoAction;
        }
        return rule;
    }

    /**
     * Collects the table's unique constraints into UniqueKey objects grouped by constraint name
     * and adds them to altKeys. Columns are resolved against tableModel, so its columns must
     * already be loaded.
     */
    @Override
    protected final void readKeys(DatabaseMetaData metaData, Set<UniqueKey> altKeys, TableModel tableModel) throws MetadataException {

        String sql =
                "SELECT t.name AS table_name," +
                        " k.name AS key_name," +
                        " c.name AS column_name," +
                        " ic.is_descending_key" +
                        " FROM sys.index_columns ic" +
                        " join sys.tables t on (ic.object_id=t.object_id)" +
                        " join sys.key_constraints k on (k.parent_object_id = t.object_id and k.unique_index_id=ic.index_id)" +
                        " join sys.columns c on (t.object_id = c.object_id and ic.column_id=c.column_id)" +
                        " join sys.schemas sch on (t.schema_id = sch.schema_id)" +
                        " WHERE k.type=? and ic.is_included_column=? and t.name=? and sch.name=?" +
                        " ORDER BY ic.index_id, ic.index_column_id;";


        // The statement, and with it its result set, is closed on success and on error.
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            // 'UQ' limits sys.key_constraints to unique constraints, so primary keys, which are
            // typed 'PK', never become alternate keys.
            statement.setString(1, "UQ");
            // Included index columns are left out, so each key lists only its key columns.
            statement.setBoolean(2, false);
            statement.setString(3, tableModel.getName());
            statement.setString(4, tableModel.getSchema());

            ResultSet metadataResultSet = statement.executeQuery();
            // Groups rows by constraint name. Because the query orders by index and column
            // position, each key's columns are appended in key order: rows (UQ_a, x) and (UQ_a, y)
            // give one key with columns x then y.
            Map<String, UniqueKey> keysByName = new HashMap<String, UniqueKey>();
            try {
                while (metadataResultSet.next()) {
                    String keyName = metadataResultSet.getString(2);
                    String column = metadataResultSet.getString(3);

                    UniqueKey uniqueKey = keysByName.get(keyName);
                    if (uniqueKey == null) {
                        uniqueKey = new UniqueKey(keyName, new ArrayList<ColumnModel>());
                        keysByName.put(keyName, uniqueKey);
                    }

                    ColumnModel columnModel = getColumn(tableModel, column);
                    uniqueKey.getColumns().add(columnModel);
                }
            } finally {
                metadataResultSet.close();
            }

            // Keys reach altKeys in HashMap iteration order, not in index order.
            for (UniqueKey uniqueKey : keysByName.values()) {
                altKeys.add(uniqueKey);
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading alternative keys for table " + tableModel.getName(), e);
        }
    }

    /**
     * Adds each index that backs neither a unique constraint nor the primary key to table as one
     * Index2 per index name, with its key columns keyed by ordinal. Any index that names a column
     * the model lacks is then removed again, and a warning is added for it.
     */
    @Override
    protected final void readIndexes(DatabaseMetaData metaData, Table2 table) throws MetadataException {

        String sql = "select t.name as table_name," +
                            " idx.name as index_name," +
                            " c.name as column_name," +
                            " ic.is_descending_key, " +
                            " ic.key_ordinal" +
                            " from sys.index_columns ic" +
                            " join sys.indexes idx on (ic.object_id=idx.object_id and ic.index_id=idx.index_id)" +
                            " join sys.tables t on (ic.object_id=t.object_id)" +
                            " join sys.columns c on (t.object_id = c.object_id and ic.column_id=c.column_id)" +
                            " join sys.schemas sch on (t.schema_id = sch.schema_id)" +
                            " where t.name = ? and idx.is_unique_constraint=? and idx.is_primary_key=? and ic.is_included_column=? and sch.name=?" +
                            " order by ic.index_id, ic.key_ordinal; ";

        // Names of indexes that refer to at least one column missing from the model; kept free of
        // duplicates so each index gets one removal and one warning.
        List<String> invalidIndexNames = new ArrayList<String>();

        // The statement, and with it its result set, is closed on success and on error.
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, table.getName());
            statement.setBoolean(2, false);
            statement.setBoolean(3, false);
            statement.setBoolean(4, false);
            statement.setString(5, table.getSchema());

            ResultSet metadataResultSet = statement.executeQuery();
            String prevIndexName = null;
            Map<Short, IndexColumn2> indexColumns = new HashMap<Short, IndexColumn2>();
            // The ORDER BY groups rows by index, so an index is complete when the name changes:
            // rows IX_a/1, IX_a/2, IX_b/1 build IX_a when IX_b's first row is read, and IX_b after
            // the loop.
            while (metadataResultSet.next()) {
                String indexName = metadataResultSet.getString(2);
                if (!indexName.equals(prevIndexName)) {
                    // On the first row prevIndexName is null, so there is nothing to flush yet.
                    if (prevIndexName != null) {
                        Index2 index = createIndex(table, prevIndexName, indexColumns);
                        table.getIndexes().add(index);
                    }
                    indexColumns = new HashMap<Short, IndexColumn2>();
                    prevIndexName = indexName;
                }

                // key_ordinal keys the map, so columns are ordered by their position in the index
                // key.
                short columnOrder = metadataResultSet.getShort(5);
                String colName = metadataResultSet.getString(3);
                // is_descending_key is inverted, so a value of 0 gives an ascending column.
                boolean asc = ! metadataResultSet.getBoolean(4);
                ColumnModel column = findColumn(table, colName, false);
                // A column absent from the model marks the whole index invalid; its other columns
                // are still collected, so the index is built and then removed after the loop.
                if (column == null) {
                    if (!invalidIndexNames.contains(prevIndexName)) {
                        invalidIndexNames.add(prevIndexName);
                    }
                } else {
                    indexColumns.put(columnOrder, new IndexColumn2(column, asc));
                }
            }
            // The last index is flushed only if it gathered at least one column; if all of its
            // columns were missing, nothing is added, though its name is still in
            // invalidIndexNames.
            if (!indexColumns.isEmpty()) {
                Index2 index = createIndex(table, prevIndexName, indexColumns);
                table.getIndexes().add(index);
            }

            /* Indexes with invalid columns are omitted. If such indexes exist, prepare warnings. */
            for (String invalidIndexName : invalidIndexNames) {
                // Removal waits until after the loop because an index is added only once its last
                // row has been read.
                removeIndex(table, invalidIndexName);
                warnings.add(indexOmittedMessage(invalidIndexName));
            }

        } catch (SQLException e) {
            throw new MetadataException("Error retrieving indexes for table " + table.getName(), e);
        }
    }

    /**
     * Appends one CheckModel per check constraint of the table, holding the constraint name and
     * its definition text as the server stores it; a table without checks gets none added.
     */
    @Override
    protected final void readTableExtras(Table2 tableModel) throws MetadataException {

        // Check constraints are stored as checks of constraint name and definition text.
        String sql =
                "select t.name as table_name," +
                        " cc.name as constraint_name," +
                        " cc.definition as definition" +
                        " from sys.check_constraints cc" +
                        " join sys.tables t on (cc.parent_object_id=t.object_id)" +
                        " join sys.schemas sch on (t.schema_id = sch.schema_id)" +
                        " where t.name = ? and sch.name=?;";

        try {
            // Nested finally blocks close the result set first and the statement second, on
            // success and on error.
            PreparedStatement statement = connection.prepareStatement(sql);
            try {
                statement.setString(1, tableModel.getName());
                statement.setString(2, tableModel.getSchema());

                ResultSet metadataResultSet = statement.executeQuery();
                try {
                    while (metadataResultSet.next()) {
                        String constraintName = metadataResultSet.getString(2);
                        String definition = metadataResultSet.getString(3);

                        CheckModel check = new CheckModel(constraintName, definition);
                        tableModel.getChecks().add(check);
                    }
                } finally {
                    metadataResultSet.close();
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading table checks for table " + tableModel.getName(), e);
        }
    }

    /**
     * Runs the inherited reading first, then loads the table comment, the column comments and the
     * identity settings. The last two look columns up by name, so the columns must already be in
     * the model when they run.
     */
    @Override
    protected final void readTableDetails(DatabaseMetaData metaData, Table2 tableModel) throws MetadataException {
        super.readTableDetails(metaData, tableModel);
        loadTableDescription(tableModel);
        loadColumnDescriptions(tableModel);
        loadIdentityColumns(tableModel);
    }

    /**
     * Marks each identity column of the table with three attributes: IDENTITY set to "true", plus
     * its seed and increment as text.
     */
    private void loadIdentityColumns(Table2 tableModel) throws MetadataException{
        // OBJECT_ID receives schema and table joined by a dot, so schema "dbo" and table "orders"
        // give "dbo.orders". Seed and increment are cast to varchar so they read as strings
        // whatever their numeric type.
        String sql = "SELECT name, cast (seed_value as varchar(100)) AS SEED_VALUE,  cast (increment_value as varchar(100)) AS INCREMENT_VALUE  FROM sys.identity_columns  WHERE object_id = OBJECT_ID(? + '.' + ?)";

        try {
            PreparedStatement statement = connection.prepareStatement(sql);
            try {
                statement.setString(1, tableModel.getSchema());
                statement.setString(2, tableModel.getName());

                ResultSet metadataResultSet = statement.executeQuery();
                try {
                    while (metadataResultSet.next()) {
                        String column = metadataResultSet.getString("NAME");
                        String seedValue = metadataResultSet.getString("SEED_VALUE");
                        String incrementValue = metadataResultSet.getString("INCREMENT_VALUE");

                        ColumnModel columnModel = getColumn(tableModel, column);
                        Map<String, String> attributes = columnModel.getAttributes();
                        // Boolean.TRUE.toString() stores the literal "true".
                        attributes.put("IDENTITY", Boolean.TRUE.toString());
                        attributes.put("Identity seed", seedValue);
                        attributes.put("Identity increment", incrementValue);
                    }
                } finally {
                    metadataResultSet.close();
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading identity columns for table " + tableModel.getName(), e);
        }
    }

    /**
     * Sets each column's remarks from its MS_DESCRIPTION extended property; columns without one
     * keep the remarks they had.
     */
    private void loadColumnDescriptions(TableModel tableModel) throws MetadataException {
        // minor_id <> 0 selects column-level properties, where minor_id is the column_id. class =
        // 1 restricts rows to object and column properties, and the value is cast to varchar(max)
        // so it reads as a string.
        String sql = "SELECT c.name as column_name, cast(value AS varchar(max)) as comment"
                + " FROM sys.extended_properties s "
                + " JOIN sys.columns c ON (c.object_id = s.major_id AND c.column_id = s.minor_id)"
                + " WHERE s.major_id = OBJECT_ID(? + '.' + ?) AND s.minor_id <> 0"
                + " AND s.class = 1"
                + " AND s.name = 'MS_DESCRIPTION'"; // MS_DESCRIPTION - The extended property is currently Used by the client tools to display user comments.

        try {
            PreparedStatement statement = connection.prepareStatement(sql);
            try {
                statement.setString(1, tableModel.getSchema());
                statement.setString(2, tableModel.getName());

                ResultSet metadataResultSet = statement.executeQuery();
                try {
                    while (metadataResultSet.next()) {
                        String columnName = metadataResultSet.getString("COLUMN_NAME");
                        String comment = metadataResultSet.getString("COMMENT");

                        // Column descriptions are matched by column name, as column_id values
                        // keep the gaps of dropped columns.
                        ColumnModel columnModel = getColumn(tableModel, columnName);
                        columnModel.setRemarks(comment);
                    }
                } finally {
                    metadataResultSet.close();
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading description for table " + tableModel.getName(), e);
        }
    }

    /**
     * Same order as readTableDetails, without identity columns: inherited details first, then the
     * view comment and its column comments through the shared loaders.
     */
    @Override
    protected final void readViewDetails(DatabaseMetaData metaData, View2 view) throws MetadataException {
        super.readViewDetails(metaData, view);
        loadTableDescription(view);
        loadColumnDescriptions(view);
    }

    /**
     * Reads the object-level description (minor_id = 0) and stores it as the comment. Each row
     * overwrites the previous one, so the last row read wins; with no row, the comment is left as
     * it was.
     */
    private void loadTableDescription(TableModel tableModel) throws MetadataException {
        String sql = "SELECT cast(value AS varchar(max)) as comment"
                + " FROM sys.extended_properties s "
                + " WHERE s.major_id = OBJECT_ID(? + '.' + ?) AND s.minor_id = 0"
                + " AND s.class = 1"
                + " AND s.name = 'MS_DESCRIPTION'"; // MS_DESCRIPTION - The extended property is currently Used by the client tools to display user comments.

        try {
            PreparedStatement statement = connection.prepareStatement(sql);
            try {
                statement.setString(1, tableModel.getSchema());
                statement.setString(2, tableModel.getName());

                ResultSet metadataResultSet = statement.executeQuery();
                try {
                    while (metadataResultSet.next()) {
                        String comment = metadataResultSet.getString("COMMENT");
                        tableModel.setComment(comment);
                    }
                } finally {
                    metadataResultSet.close();
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading description for table " + tableModel.getName(), e);
        }
    }


    @Override
    protected final void readViewExtras(View2 view) throws MetadataException {

        // information_schema.views supplies the full CREATE VIEW text, which extractViewSelect
        // reduces to the query that follows AS.
        String sql = "SELECT view_definition" +
                " FROM information_schema.views" +
                " WHERE table_name = ? AND table_schema = ?;";

        try {
            PreparedStatement s = connection.prepareStatement(sql);

            try {
                s.setString(1, view.getName());
                s.setString(2, view.getSchema());

                ResultSet resultSet = s.executeQuery();

                try {
                    while (resultSet.next()) {
                        // Heuristically extract view select from "CREATE VIEW" string.
                        String definition = resultSet.getString(1);
                        // When the text does not have the expected form, the whole definition is
                        // kept as the view's definition.
                        definition = extractViewSelect(definition);
                        view.setDefinition(definition);
                    }
                } finally {
                    resultSet.close();
                }
            } finally {
                s.close();
            }
        } catch (SQLException e) {
            throw new MetadataException("Error reading view definition for view " + view.getName(), e);
        }
    }

    /**
     * Treats a reference as one-to-one when its columns, as a set, equal the columns of any
     * alternate key of tableModel, in any order. Columns (b, a) match a key on (a, b), while (a)
     * does not, because the sizes differ.
     */
    @Override
    protected final boolean isOneToOneReference(DatabaseMetaData metaData,
            TableModel tableModel, List<ColumnModel> columns) throws MetadataException {

        /* Check if a reference is based on exactly the same set of columns as one of alternate keys. */

        Set<UniqueKey> alternateKeys = tableModel.getAlternateKeys();

        for (UniqueKey key : alternateKeys) {
            List<ColumnModel> altKeyColumns = key.getColumns();
            // Equal size plus containsAll amounts to set equality as long as neither list repeats
            // a column.
            if (columns.size() == altKeyColumns.size() && altKeyColumns.containsAll(columns)) {
                return true;
            }
        }

        return false;
    }

    // Heuristically extract view select from "CREATE VIEW" string.
    private static String extractViewSelect(String input) {

        // Group 1 is the optional column list, group 2 the optional WITH clause, group 3 the last
        // option matched inside it, and group 4 the select text after a whitespace-separated AS.
        // The view name may hold only letters, digits, underscore, dot and double quotes, so a
        // bracketed name such as [dbo].[v] does not match.
        String createViewStatementPattern =
                "^CREATE[\\s]+" +
                        "VIEW[\\s]+" +
                        "[a-zA-Z0-9_\\.\"]+[\\s]+" +            // view name
                        "(\\([^\\)]+\\)){0,1}[\\s]*" +          // view columns list
                        "(WITH[\\s]+(ENCRYPTION|SCHEMABINDING|VIEW_METADATA|,|\\s)+){0,1}\\s*" +
                        "AS[\\s]+" +
                        "(.+){1}$";                             // view select statement

        // CASE_INSENSITIVE also accepts "create view ... as", and DOTALL lets the final group span
        // line breaks: "CREATE VIEW dbo.v AS\nSELECT 1" yields "SELECT 1", since the whitespace
        // after AS absorbs the newline.
        Pattern p = Pattern.compile(createViewStatementPattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Matcher m = p.matcher(input);
        if (m.matches()) {
            return m.group(4); // view select statement
        } else {
            // Text that does not match is printed to standard output and returned unchanged.
            System.out.println("[WARN] Couldn't extract select statement from CREATE VIEW statement:\n" + input);
            return input;
        }
    }

    /**
     * Writes the Unique flag that acceptsIndexOptions tests for, so a map passed through this
     * method is then accepted by it.
     */
    @Override
    protected final void applyIndexOptions(Map<String, String> attributes) {
        attributes.put("Unique", "true");
    }

    /**
     * Accepts only maps whose Unique entry is exactly "true"; a missing entry or any other value,
     * including "TRUE", is rejected.
     */
    @Override
    protected final boolean acceptsIndexOptions(Map<String, String> attributes) {
        return "true".equals(attributes.get("Unique"));
    }

    /**
     * Copies the schema into the Schema attribute; a table with no schema keeps its attributes
     * untouched.
     */
    @Override
    protected final void addSchemaAttribute(Table2 table) {
        if (table.getSchema() != null) {
            table.getAttributes().put("Schema", table.getSchema());
        }
    }

    /**
     * Same rule as the table overload, applied to a view's attributes.
     */
    @Override
    protected final void addSchemaAttribute(View2 view) {
        if (view.getSchema() != null) {
            view.getAttributes().put("Schema", view.getSchema());
        }
    }
}

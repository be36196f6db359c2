/*
 * Reads tables, views, unique keys, non-unique indexes, check constraints, sequences, view text
 * and foreign-key references of an Oracle database into model objects by overriding hooks of
 * ModelResult. Table and view lists and references come from JDBC DatabaseMetaData; the other
 * details come from prepared queries on the ALL_* dictionary views, bound to a table's owner and
 * name, with result set and statement closed in finally blocks. Shared state is the inherited
 * connection, connectionProperties, schemaFilter and warnings. The schema scope is decided from
 * schemaFilter and the "user" property, both when building queries and when acceptsSchema filters
 * rows. SQL errors are wrapped in MetadataException.
 */
package com.garrirel.reverse;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Reads an Oracle schema through JDBC metadata and the ALL_* dictionary views. The scope is the
 * connecting user's schema, or the schema names in schemaFilter when that list is non-empty.
 */
public final class OracleSchemaReader extends ModelResult {

  public OracleSchemaReader(String url, Properties connectionProperties,
      String driverClassName, List<String> schemaNames, String tableNamePattern,
      boolean includeSchema, int progressStepCount) {
    super(url, connectionProperties, driverClassName, schemaNames, tableNamePattern, includeSchema, progressStepCount);
    // Oracle's JDBC driver reports table and column remarks only with this property set, and it
    // applies only to connections opened with these properties.
    this.connectionProperties.setProperty("remarksReporting", "true");
  }

  @Override
  protected final ResultSet queryTables(DatabaseMetaData md)
      throws MetadataException {
    // Without a filter, the user name is upper-cased to match how Oracle stores unquoted names. A
    // missing user leaves the pattern null, which puts no schema limit on getTables. With a
    // filter of one name, that name is the pattern. A schema pattern is a LIKE pattern that cannot
    // list names, so with several names the pattern is null and acceptsSchema keeps the named
    // schemas.
    String schemaPattern = connectionProperties.getProperty("user");
    if (schemaFilter.isEmpty()){
    	schemaPattern = (schemaPattern == null ? null : schemaPattern.toUpperCase());
    } else {
        // Joins the filter names with "|" and cuts the trailing bar: ["HR"] gives "HR|" and then
        // "HR"; ["HR","SALES"] gives "HR|SALES", which is then replaced by null.
        schemaPattern = "";
    	for (String schemaName : schemaFilter) {
    		schemaPattern += schemaName + "|";
    	}
    	schemaPattern=schemaPattern.substring(0, schemaPattern.length() - 1);
    	if (schemaFilter.size() > 1) {
    	    schemaPattern = null;
    	}
    }
    try {
        // "%" matches every table name; only the schema pattern and the type list limit the
        // result.
        return md.getTables(null, schemaPattern, "%", getTableTypes());  
    } catch (SQLException ex) {
      throw new MetadataException("Could not read table list.", ex);
    }
  }  
  
  /**
   * Uses the same schema-pattern rule as queryTables; only the type list from getViewTypes and the
   * error text differ.
   */
  @Override
  protected final ResultSet queryViews(DatabaseMetaData md)
	      throws MetadataException {
	    String schemaPattern = connectionProperties.getProperty("user");
	    if (schemaFilter.isEmpty()){
	    	schemaPattern = (schemaPattern == null ? null : schemaPattern.toUpperCase());
	    } else {
	        schemaPattern = "";
	    	for (String schemaName : schemaFilter) {
	    		schemaPattern += schemaName + "|";
	    	}
	    	schemaPattern=schemaPattern.substring(0, schemaPattern.length() - 1);
	    	if (schemaFilter.size() > 1) {
	    	    schemaPattern = null;
	    	}
	    }	    
	    try {
	      return md.getTables(null, schemaPattern, "%", getViewTypes());
	    } catch (SQLException ex) {
	      throw new MetadataException("Error reading view list", ex);
	    }
	  } 

  /**
   * Rows come ordered by constraint name and position, so each constraint's columns arrive
   * together in key order; a UniqueKey is added whenever the name changes and once more after the
   * loop. Example: rows (UK1,A,1), (UK1,B,2), (UK2,C,1) give UK1[A,B] and UK2[C]. Only constraint
   * type 'U' is read, so primary keys are not included.
   */
  @Override
  protected final void readKeys(DatabaseMetaData md, Set<UniqueKey> keys, TableModel table) throws MetadataException {
    try {
      final String SELECT_UNIQUE_KEY =
          " select a.constraint_name, a.column_name, a.position "
          + " from all_cons_columns a, all_constraints b "
          + " where  a.owner=b.owner and a.constraint_name = b.constraint_name "
          + " and b.constraint_type='U' and a.owner = ? "
          + " and a.table_name = ? "
          + " order by a.constraint_name, a.position";
      PreparedStatement keyStatement = connection.prepareStatement(
          SELECT_UNIQUE_KEY);
      try {
        keyStatement.setString(1, table.getSchema());
        keyStatement.setString(2, table.getName());
        ResultSet rs = keyStatement.executeQuery();
        try {
          String uniqueKeyName = null;
          List<ColumnModel> columns = new ArrayList<ColumnModel>();
          // Read the unique key column names.
          while (rs.next()) {
            String currentUniqueKeyName = rs.getString("constraint_name");
            if ((uniqueKeyName != null)
                && (!uniqueKeyName.equals(currentUniqueKeyName))) {
              keys.add(new UniqueKey(uniqueKeyName, columns));
              columns = new ArrayList<ColumnModel>();
            }
            uniqueKeyName = currentUniqueKeyName;
            try {
              // A column name that getColumn cannot resolve aborts the whole key read for this
              // table.
              ColumnModel column = getColumn(table, rs.getString("COLUMN_NAME"));
              columns.add(column);
            } catch (MetadataException ex) {
              throw new MetadataException(
                  "Error reading alternative keys for table " + table.getName(),
                  ex);
            }
          }
          // With no rows, nothing is added, since columns stays empty.
          if (columns.size() > 0) {
            keys.add(new UniqueKey(uniqueKeyName, columns));
          }
        } finally {
          rs.close();
        }
      } finally {
        keyStatement.close();
      }
    } catch (SQLException ex) {
      throw new MetadataException("Error reading alternative keys for table "
          + table.getName(), ex);
    }
  }

  /**
   * Returns true when some unique constraint on fkTable has exactly the columns of fkColumns in
   * the same order. Example: for fkColumns [A,B], a key A,B ends with index 2 and the flag still
   * true, so it matches; a key A,B,C ends with index 3 and does not; a key B,A clears the flag at
   * its first row.
   */
  @Override
  protected final boolean isOneToOneReference(DatabaseMetaData md, 
      TableModel fkTable, List<ColumnModel> fkColumns) throws MetadataException {
    try {
      final String SELECT_UNIQUE_KEY =
         "select a.constraint_name, "
         + " a.column_name "
         + " from all_cons_columns a, all_constraints b "
         + " where  a.owner=b.owner and a.constraint_name = b.constraint_name "
         + " and b.constraint_type='U' "
         + " and b.owner = ? "
         + " and b.table_name = ? "
         + " order by a.constraint_name, a.position ";
      
      PreparedStatement keyStatement = connection.prepareStatement(SELECT_UNIQUE_KEY);
      try {
        keyStatement.setString(1, fkTable.getSchema());
        keyStatement.setString(2, fkTable.getName());
        ResultSet rs = keyStatement.executeQuery();
        try {
           String uniqueKeyName = null;
           boolean uniqueKeyMatchesReference = true;
           int index = 0;
           while (rs.next()) {
             String columnName = rs.getString("COLUMN_NAME");
             String currentUniqueKeyName = rs.getString("CONSTRAINT_NAME");
             // On the first row uniqueKeyName is null, so this branch runs, with index 0 in the
             // check below.
             if (!currentUniqueKeyName.equals(uniqueKeyName)) {
               // The unique key name has changed -> check state of the previous unique key.
               if ((uniqueKeyMatchesReference) && (index == fkColumns.size())) {
                 return true;
               }

               // Reset the flag for a new unique key analysis.
               index = 0;
               uniqueKeyMatchesReference = true;
               uniqueKeyName = currentUniqueKeyName;
             }

             // The bound check keeps get from running past fkColumns when a key has more columns
             // than the reference.
             if (!((index < fkColumns.size()) && (fkColumns.get(index).getName().equals(columnName)))) {
              uniqueKeyMatchesReference = false;
             }
             index ++;
           }

           // Check the state for the last unique key.
           if ((uniqueKeyMatchesReference) && (index == fkColumns.size())) {
             return true;
           }
        } finally {
          rs.close();
        }
      } finally {
        keyStatement.close();
      }
    } catch (SQLException ex) {
      throw new MetadataException("Error reading alternative keys for table "
          + fkTable.getName(), ex);
    }      
    // Reached when no rows came back or no key matched.
    return false;   
  }

  @Override
  protected final DatabaseType getDialect() {
    return DatabaseType.oracle11gType;
  }

  /**
   * Reads only indexes with uniqueness NONUNIQUE. Rows are grouped by index name and ordered by
   * column position; each group becomes one Index2 through createIndex, with its columns keyed by
   * position.
   */
  @Override
  protected final void readIndexes(DatabaseMetaData md, Table2 t)
      throws MetadataException {
    List<String> ignoredIndexes = new ArrayList<String>(); 

    try {
      final String SELECT_INDEXES = "SELECT all_indexes.index_name, " 
          + "all_ind_columns.column_name, "
          + "all_ind_columns.column_position, "
          + "all_ind_columns.descend, "
          + "all_ind_expressions.column_expression "
          + "FROM all_tables "
          + " JOIN all_indexes on "
          +   "all_indexes.table_name = all_tables.table_name and "
          +   "all_indexes.table_owner = all_tables.owner "
          + "JOIN all_ind_columns ON "
          +   "all_indexes.index_name = all_ind_columns.index_name and "
          +   "all_indexes.owner = all_ind_columns.index_owner "
          + "LEFT JOIN all_ind_expressions ON "
          +   "all_indexes.index_name = all_ind_expressions.index_name and "
          +   "all_indexes.owner = all_ind_expressions.index_owner "
          + " where all_indexes.uniqueness = 'NONUNIQUE' "
          + " and all_indexes.table_owner = ? "
          + " and all_indexes.table_name = ? "
          + " order by all_indexes.owner, all_indexes.index_name, all_ind_columns.column_position ";
      PreparedStatement indexStatement 
          = connection.prepareStatement(SELECT_INDEXES);
      try {
        indexStatement.setString(1, t.getSchema());
        indexStatement.setString(2, t.getName());
        ResultSet rs = indexStatement.executeQuery();
        try {
          String indexName = null;
          Map<Short, IndexColumn2> indexColumns
              = new HashMap<Short, IndexColumn2>();
          while (rs.next()) {
            String currentIndexName = rs.getString("INDEX_NAME");
            if (!currentIndexName.equals(indexName)) {
              if (indexName != null) {
                Index2 i = createIndex(t, indexName, indexColumns);
                t.getIndexes().add(i);
              }
              indexName = currentIndexName;
              indexColumns = new HashMap<Short, IndexColumn2>();
            }
            // The position is the map key, so createIndex receives the columns together with their
            // order.
            short position = rs.getShort("COLUMN_POSITION");
            boolean ascending 
                = "ASC".equals(rs.getString("DESCEND"));
            String columnExpression = rs.getString("COLUMN_EXPRESSION");
            String columnName = rs.getString("COLUMN_NAME");
            // For a descending column the name comes from the index expression, with one leading
            // and one trailing double quote removed: an expression "PRICE" in quotes becomes
            // PRICE.
            if (!ascending) {
                 if ((columnExpression != null) && (columnExpression.length() != 0)) {
                     columnName = columnExpression;

                     // Oracle brackets functional columns with " characters.
                     // These characters need to be removed.
                     if (columnExpression.charAt(0) == '"') {
                       columnName = columnName.substring(1);
                     }

                     int length = columnName.length();
                     if (columnName.charAt(length - 1) == '"') {
                       columnName = columnName.substring(0, length - 1);
                     }
                } else {
                     columnName = columnExpression;
                }
            }
            ColumnModel column = findColumn(t, columnName, false);            
            // A name that matches no column marks the index for removal; its other columns still
            // go into the map, so the index is built first and dropped below.
            if (column == null) {
              // An index with a column that cannot be found is ignored.
              if (!ignoredIndexes.contains(indexName)) {
                ignoredIndexes.add(indexName);
              }
            } else {
              // Add the column details and the column position to the final index.

              indexColumns.put(position, new IndexColumn2(column, ascending));
            }
          }
          // Adds the last group; if none of its columns were found, the map is empty and no index
          // is created for it.
          if (!indexColumns.isEmpty()) {
            Index2 i = createIndex(t, indexName, indexColumns);
            t.getIndexes().add(i);
          }

          // Removal happens only after every index is built, because marked indexes were already
          // added to the table; each one also gets a warning.
          for (String ignoredIndexName : ignoredIndexes) {
            removeIndex(t, ignoredIndexName);
            warnings.add(indexOmittedMessage(ignoredIndexName));
          }
        } finally {
          rs.close();
        }
      } finally {
        indexStatement.close();
      }
    } catch (SQLException ex) {
      throw new MetadataException("Error reading indexes for table "
          + t.getName(), ex);
    }
  }

  /**
   * Removes at most one leading and one trailing double quote; null or empty input comes back
   * unchanged. Example: "ABC" in quotes becomes ABC, and unquoted ABC stays ABC.
   */
  private static String stripQuotes(String name) {
    if ((name == null) || (name.length() == 0)) {
      return name;
    }

    String result = name;

    // Oracle brackets strings with " characters.
    // These characters need to be stripped.
    if (name.charAt(0) == '"') {
      result = name.substring(1);
    }

    int length = result.length();
    if (result.charAt(length - 1) == '"') {
        result = result.substring(0, length - 1);
    }
    return result;
  }

  /**
   * Reads constraints of type 'C' for one table in constraint-name order and adds each as a
   * CheckModel.
   */
  @Override
  protected final void readTableExtras(Table2 t) throws MetadataException {
    final String SELECT_CHECKS = "select b.constraint_name,  b.search_condition "
        + " from all_constraints b "
        + " where b.constraint_type='C' "
        + " and b.owner = ? "
        + " and b.table_name = ? "
        +  " order by b.constraint_name";
    try {
      PreparedStatement checkStatement = connection.prepareStatement(
          SELECT_CHECKS);
      try {
        checkStatement.setString(1, t.getSchema());
        checkStatement.setString(2, t.getName());

        ResultSet rs = checkStatement.executeQuery();
        try {
          while (rs.next()) {
            String checkName = rs.getString("CONSTRAINT_NAME");
            String checkBody = rs.getString("SEARCH_CONDITION");
            // Only the end of the condition is tested, so "PRICE > 0" is kept, while a longer
            // condition such as "A > 0 OR B IS NOT NULL" is dropped as well.
            if (!checkBody.endsWith("IS NOT NULL")) {
              // Not-null checks are skipped; all other checks are kept.
              t.getChecks().add(new CheckModel(checkName, checkBody));
            }
          }
        } finally {
          rs.close();
        }
      } finally {
        checkStatement.close();
      }
    } catch (SQLException ex) {
      throw new MetadataException(
          "Error reading table checks for table " + t.getName(), ex);
    }   
  }

  /**
   * Runs one all_sequences query per schema, over the filter names or else the connecting user,
   * and adds every sequence found to the given schema model.
   */
  @Override
  protected final void readSequences(DatabaseMetaData md, SchemaModel schema) throws MetadataException {
    List<String> schemaNames = new ArrayList<String>();
     	
	if (schemaFilter.isEmpty()){
	    schemaNames.add(connectionProperties.getProperty("user"));
	} else {
		schemaNames.addAll(schemaFilter);
	}
	
    for (String schemaName : schemaNames) {
      final String SELECT_SEQUENCES = "select sequence_name, min_value, max_value, increment_by, cycle_flag "
          + " from all_sequences "
          + " where sequence_owner = ? ";

      try {
        PreparedStatement sequencesQuery = connection.prepareStatement(
            SELECT_SEQUENCES);
        try {
          // Owner names in the dictionary are upper case for unquoted names, so "hr" is matched as
          // "HR".
          sequencesQuery.setString(1, schemaName.toUpperCase());
          ResultSet results = sequencesQuery.executeQuery();
          try {
            while (results.next()) {
              String sequenceName = results.getString("SEQUENCE_NAME");
              // Limits and increment are read as strings, so no numeric conversion takes place.
              String sequenceMinValue = results.getString("MIN_VALUE");
              String sequenceMaxValue = results.getString("MAX_VALUE");
              String sequenceIncrement = results.getString("INCREMENT_BY");
              boolean sequenceCycle = "Y".equals(results.getString("CYCLE_FLAG"));

              SequenceModel sequenceModel = new SequenceModel();
              
              sequenceModel.setName(sequenceName); 
              sequenceModel.setCycle(sequenceCycle);
              // No start value is queried, so the minimum value stands in as the start.
              sequenceModel.setStartWith(sequenceMinValue);
              sequenceModel.setMinValue(sequenceMinValue);
              sequenceModel.setMaxValue(sequenceMaxValue);
              sequenceModel.setIncrement(sequenceIncrement);
              
              schema.getSequences().add(sequenceModel);
            }
          } finally {
            results.close();
          }
        } finally {
          sequencesQuery.close();
        }
      } catch (SQLException e) {
        throw new MetadataException("Error reading sequences", e);
      }
    }
  }

  /**
   * Returns one entry per reference, mapping key sequence to column join; the LinkedHashMap keeps
   * the references in the order they are first met.
   */
  @Override
  protected final Map<ReferenceDesc, Map<Short, ReferenceJoin>> collectReferences(DatabaseMetaData md,
      SchemaModel schema) throws MetadataException {
    // Table pairs.
    Map<ReferenceDesc, Map<Short, ReferenceJoin>> references
        = new LinkedHashMap<ReferenceDesc, Map<Short, ReferenceJoin>>();

    // Read reference metadata.
    ResultSet rs = queryCrossReference(md, null, null, null, null, null, null);

    // queryCrossReference gets no table or schema limits, so scope is applied row by row through
    // acceptsSchema and findTable.
    readReferenceRows(rs, references, schema);

    return references;
  }

  /**
   * Without a filter the schema must equal the user name in upper case; with a filter the
   * upper-cased schema must be in the list. Example: with filter ["HR"], schema "HR" is accepted,
   * while a filter of ["hr"] accepts nothing.
   */
  @Override
  protected final boolean acceptsSchema(String tableCatalog, String tableSchema) {
    String schemaPattern = connectionProperties.getProperty("user");

    if (schemaFilter.isEmpty()){
	    return tableSchema.equals(schemaPattern.toUpperCase());
    } else {
    	return schemaFilter.contains(tableSchema.toUpperCase());
    }
  }

  /**
   * Each row is one pair of parent and child columns. A map entry is created the first time
   * containsKey fails for a reference; later rows found equal to it add their joins to that entry,
   * keyed by key sequence.
   */
  @Override
protected final void readReferenceRows(final ResultSet rs, final Map<ReferenceDesc, Map<Short, ReferenceJoin>> references, final SchemaModel schema) throws MetadataException {
		try {
	      int counter = 0;
	      while (rs.next()) {
	        ReferenceDesc reference = new ReferenceDesc();
	        reference.pkName = getPkName(rs);
	        reference.fkName = getFkName(rs);
	        
	        GraphRenderer.debugPrint("Building reference columns: ", reference.toString());	        
	        
	        // Read primary key table details.
	        String catalog = getStringColumn(rs, "PKTABLE_CAT",
	            "Error reading table catalog name for parent table");
	        String schemaName = getStringColumn(rs, "PKTABLE_SCHEM",
	            "Error reading table schema name for parent table");
	        // The parent schema is checked before the counter moves, so progress dots count only
	        // rows in scope.
	        if (!acceptsSchema(catalog, schemaName)) {
	          continue;
	        }

	        progressSymbol(++counter);

	        String tableName
	            = getStringColumn(
	                rs, "PKTABLE_NAME",
	                "Error reading table name for parent table");
	        // A parent table missing from the model records the reference as omitted instead of
	        // failing.
	        Table2 table = findTable(schema, catalog, schemaName, tableName);
	        if (table == null) {
	          addOmittedReference(reference);
	          GraphRenderer.debugPrint("skipping reference", reference.toString());
	          continue;
	        }
	        reference.parentTable = table;

	        // Read foreign key table details.
	        String childCatalog = getStringColumn(rs, "FKTABLE_CAT",
	            "Error reading table catalog name for child table");
	        String childSchemaName = getStringColumn(rs, "FKTABLE_SCHEM",
	            "Error reading table schema name for child table");
	        // A child schema out of scope is skipped without being recorded as omitted, unlike a
	        // missing child table.
	        if (!acceptsSchema(childCatalog, childSchemaName)) {
	          continue;
	        }
	        tableName = getStringColumn(rs, "FKTABLE_NAME",
	            "Error reading table name for child table");

	        table = findTable(schema, childCatalog, childSchemaName, tableName);
	        if (table == null) {
	          addOmittedReference(reference);
	          GraphRenderer.debugPrint("skipping reference", reference.toString());
	          continue;
	        }
	        reference.childTable = table;

	        if (!references.containsKey(reference)) {
	          references.put(reference, new HashMap<Short, ReferenceJoin>());
	        }

	        reference.updateRule = getIntegerColumn(rs, "UPDATE_RULE",
	            "Error reading update rule for reference");
	        // Delete rules are normalised through mapDeleteRule, while update rules are stored as
	        // read.
	        reference.deleteRule = mapDeleteRule(getIntegerColumn(rs, "DELETE_RULE",
	            "Error reading delete rule for reference"));
	        
	        Map<Short,ReferenceJoin> joins = references.get(reference);
	        ColumnModel pkColumn = getColumn(reference.parentTable,
	              getStringColumn(
	                  rs, "PKCOLUMN_NAME", "Error reading primary key column name"));
	        ColumnModel fkColumn = getColumn(reference.childTable,
	              getStringColumn(
	                  rs, "FKCOLUMN_NAME", "Error reading foreign key column name"));
	        
	        ReferenceJoin join = new ReferenceJoin(pkColumn, fkColumn);
	        // A duplicate key sequence for the same reference overwrites the earlier join.
	        joins.put(getKeySequence(rs), join);
	      }
	      // Ends the line of progress dots.
	      System.out.println();
	    } catch (SQLException e) {
	      throw new MetadataException("Error reading reference information", e);
	    } finally {
	      // A failure while closing throws its own exception, replacing any exception from the
	      // loop.
	      try {
	        rs.close();
	      } catch (SQLException e) {
	        throw new MetadataException("Error reading references lsit", e);
	      }
	    }	
  }
  
  /**
   * Maps JDBC importedKeyRestrict (1) to importedKeyNoAction (3) and returns every other value,
   * including null, unchanged.
   */
  private static Integer mapDeleteRule(Integer deleteRule) {
    // Restrict is mapped to no action.
    boolean restrictRule = (deleteRule != null) && (DatabaseMetaData.importedKeyRestrict == deleteRule);
    return restrictRule ? Integer.valueOf(DatabaseMetaData.importedKeyNoAction) : deleteRule;
  }

  /**
   * Prints a progress dot and breaks the line after every 75 dots.
   */
  private static void progressSymbol(int count) {
    System.out.print(".");
    if (count % 75 == 0) {
      System.out.println();
    }
  }

  /**
   * Placeholders are bound as view name, then owner, matching the query. Several rows leave the
   * last text as the definition; no row leaves the definition untouched.
   */
  @Override
  protected final void readViewExtras(View2 v) throws MetadataException {
    final String SELECT_VIEWS = "SELECT text FROM all_views WHERE view_name = ? AND owner = ? ";
   
    try {
      PreparedStatement viewStatement =
          connection.prepareStatement(SELECT_VIEWS);
      try {
        viewStatement.setString(1, v.getName());
        viewStatement.setString(2, v.getSchema());

        ResultSet rs = viewStatement.executeQuery();
        try {
          while (rs.next()) {
            v.setDefinition(rs.getString("TEXT"));
          }
        } finally {
          rs.close();
        }
      } finally {
        viewStatement.close();
      }
    } catch (SQLException ex) {
      throw new MetadataException("Error reading view definition for view "
          + v.getName(), ex);
    }
  }

  // Types declared without a size.
  private static List<String> typesWithoutSize = Arrays.asList(
          "blob", "clob", "date", "rowid", "long");
  
  // Types declared without a scale.
  private static List<String> typesWithoutScale = Arrays.asList(
          "blob", "clob", "date", "rowid", "long");
  
  /**
   * Prefixes compared against lower-cased type names in needsSize and needsScale.
   */
  private static List<String> timestampTypes = Arrays.asList("timestamp", "interval year");

  @Override
  protected final List<String> getTypesWithoutSize() {
    return typesWithoutSize;
  }
  
  @Override
  protected final List<String> getTypesWithoutScale() {
    return typesWithoutScale;
  }

  /**
   * A type starting with "timestamp" or "interval year", ignoring case, never needs a size,
   * whatever the base class says. Example: "TIMESTAMP(6) WITH TIME ZONE" gives false, while
   * "INTERVAL DAY(2) TO SECOND(6)" falls back to the base result.
   */
  @Override
  protected final boolean needsSize(String type) {
    boolean needsSize = super.needsSize(type);
    for (String timestampType : timestampTypes) {
      if (type.toLowerCase().startsWith(timestampType)) {
        return false;
      }
    }
    return needsSize;
  }

  /**
   * Same prefix rule as needsSize, applied to scale.
   */
  @Override
  protected final boolean needsScale(String type) {
    boolean needsScale = super.needsScale(type);
    for (String timestampType : timestampTypes) {
      if (type.toLowerCase().startsWith(timestampType)) {
        return false;
      }
    }
    return needsScale;
  }

  /**
   * Precision 0 is shown as plain NUMBER: "NUMBER(0,-127)" and "NUMBER(0)" both become "NUMBER",
   * while "NUMBER(10,2)" is kept. The match is case-sensitive.
   */
  @Override
  protected final String decorateType(String type) {
    if (type.startsWith("NUMBER(0,") || type.equals("NUMBER(0)")) {
        return "NUMBER";
    }
    return type;
  }

  /**
   * Writes the same value that acceptsIndexOptions tests, so a map passed through this method is
   * accepted there.
   */
  @Override
  protected final void applyIndexOptions(Map<String, String> attributes) {
    attributes.put("Index_type", "UNIQUE");
  }

  @Override
  protected final boolean acceptsIndexOptions(Map<String, String> attributes) {
    return "UNIQUE".equals(attributes.get("Index_type"));
  }

  /**
   * Adds the Schema attribute only when the table has a schema; the view overload below follows
   * the same rule.
   */
  @Override
  protected final void addSchemaAttribute(Table2 table) {
      String schema = table.getSchema();
      if (schema != null) {
        table.getAttributes().put("Schema", schema);
      }
  }

  @Override
  protected final void addSchemaAttribute(View2 view) {
    String schema = view.getSchema();
    if (schema != null) {
        view.getAttributes().put("Schema", schema);
    } 
  }
}

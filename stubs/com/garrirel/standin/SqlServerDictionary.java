// Stand-in, not a real client: the SQL Server catalog views of the stand-in driver, over H2.
package com.garrirel.standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * SQL Server dialect of the stand-in driver: URLs jdbc:sqlserver://PATH open the H2 file database
 * PATH in MODE=MSSQLServer (jdbc:sqlserver:///tmp/sales opens /tmp/sales), and the server reports
 * major version 11, from which the reader reads sequences. On connect, the sys.* catalog views
 * that the SQL Server reader queries are (re)made in schema SYS over H2's INFORMATION_SCHEMA, and
 * OBJECT_ID is made a function alias of {@link #objectId}. information_schema.views is H2's own.
 * Only the columns the reader reads are given, plus the ids that join them.
 *
 * <p>Ids are numbered on every query: a schema by its name, a table or view by schema and name,
 * an index by its name within its table. They hold within one statement, not across changes.
 */
public final class SqlServerDictionary {

    static final StandInDriver.Dialect DIALECT = new StandInDriver.Dialect("jdbc:sqlserver://", "MSSQLServer", List.of(
            "CREATE SCHEMA IF NOT EXISTS SYS",

            "CREATE OR REPLACE VIEW SYS.SCHEMAS AS SELECT CAST(ROW_NUMBER() OVER (ORDER BY SCHEMA_NAME) AS INT) SCHEMA_ID,"
                    + " SCHEMA_NAME NAME FROM INFORMATION_SCHEMA.SCHEMATA",

            // Tables and views only: the objects that OBJECT_ID is asked for.
            "CREATE OR REPLACE VIEW SYS.OBJECTS AS SELECT"
                    + " CAST(ROW_NUMBER() OVER (ORDER BY t.TABLE_SCHEMA, t.TABLE_NAME) AS INT) OBJECT_ID,"
                    + " t.TABLE_NAME NAME, s.SCHEMA_ID, CASE t.TABLE_TYPE WHEN 'VIEW' THEN 'V' ELSE 'U' END TYPE"
                    + " FROM INFORMATION_SCHEMA.TABLES t JOIN SYS.SCHEMAS s ON s.NAME = t.TABLE_SCHEMA"
                    + " WHERE t.TABLE_TYPE IN ('BASE TABLE', 'VIEW')",

            "CREATE OR REPLACE VIEW SYS.TABLES AS SELECT OBJECT_ID, NAME, SCHEMA_ID FROM SYS.OBJECTS WHERE TYPE = 'U'",

            "CREATE OR REPLACE VIEW SYS.COLUMNS AS SELECT o.OBJECT_ID, CAST(c.ORDINAL_POSITION AS INT) COLUMN_ID,"
                    + " c.COLUMN_NAME NAME FROM INFORMATION_SCHEMA.COLUMNS c"
                    + " JOIN SYS.SCHEMAS s ON s.NAME = c.TABLE_SCHEMA"
                    + " JOIN SYS.OBJECTS o ON o.SCHEMA_ID = s.SCHEMA_ID AND o.NAME = c.TABLE_NAME",

            // H2 makes a plain index for each foreign key; SQL Server does not, so those are left out.
            // The EXISTS stands in a CASE because H2 writes conditions on this view after it with no
            // parentheses, which it then fails to parse.
            "CREATE OR REPLACE VIEW SYS.INDEXES AS SELECT o.OBJECT_ID,"
                    + " CAST(ROW_NUMBER() OVER (PARTITION BY o.OBJECT_ID ORDER BY i.INDEX_NAME) AS INT) INDEX_ID,"
                    + " i.INDEX_NAME NAME, i.INDEX_TYPE_NAME = 'PRIMARY KEY' IS_PRIMARY_KEY,"
                    + " CASE WHEN EXISTS (SELECT 1 FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS tc WHERE tc.CONSTRAINT_TYPE = 'UNIQUE'"
                    + " AND tc.INDEX_SCHEMA = i.INDEX_SCHEMA AND tc.INDEX_NAME = i.INDEX_NAME) THEN TRUE ELSE FALSE END"
                    + " IS_UNIQUE_CONSTRAINT"
                    + " FROM INFORMATION_SCHEMA.INDEXES i"
                    + " JOIN SYS.SCHEMAS s ON s.NAME = i.TABLE_SCHEMA"
                    + " JOIN SYS.OBJECTS o ON o.SCHEMA_ID = s.SCHEMA_ID AND o.NAME = i.TABLE_NAME"
                    + " WHERE NOT (i.IS_GENERATED AND i.INDEX_TYPE_NAME = 'INDEX')",

            // H2 has no included columns.
            "CREATE OR REPLACE VIEW SYS.INDEX_COLUMNS AS SELECT x.OBJECT_ID, x.INDEX_ID,"
                    + " CAST(ic.ORDINAL_POSITION AS INT) INDEX_COLUMN_ID, CAST(c.ORDINAL_POSITION AS INT) COLUMN_ID,"
                    + " CAST(ic.ORDINAL_POSITION AS TINYINT) KEY_ORDINAL, ic.ORDERING_SPECIFICATION = 'DESC' IS_DESCENDING_KEY,"
                    + " FALSE IS_INCLUDED_COLUMN FROM INFORMATION_SCHEMA.INDEX_COLUMNS ic"
                    + " JOIN INFORMATION_SCHEMA.COLUMNS c ON c.TABLE_SCHEMA = ic.TABLE_SCHEMA AND c.TABLE_NAME = ic.TABLE_NAME"
                    + " AND c.COLUMN_NAME = ic.COLUMN_NAME"
                    + " JOIN SYS.SCHEMAS s ON s.NAME = ic.TABLE_SCHEMA"
                    + " JOIN SYS.OBJECTS o ON o.SCHEMA_ID = s.SCHEMA_ID AND o.NAME = ic.TABLE_NAME"
                    + " JOIN SYS.INDEXES x ON x.OBJECT_ID = o.OBJECT_ID AND x.NAME = ic.INDEX_NAME",

            "CREATE OR REPLACE VIEW SYS.KEY_CONSTRAINTS AS SELECT tc.CONSTRAINT_NAME NAME, o.OBJECT_ID PARENT_OBJECT_ID,"
                    + " CASE tc.CONSTRAINT_TYPE WHEN 'PRIMARY KEY' THEN 'PK' ELSE 'UQ' END TYPE, x.INDEX_ID UNIQUE_INDEX_ID"
                    + " FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS tc"
                    + " JOIN SYS.SCHEMAS s ON s.NAME = tc.TABLE_SCHEMA"
                    + " JOIN SYS.OBJECTS o ON o.SCHEMA_ID = s.SCHEMA_ID AND o.NAME = tc.TABLE_NAME"
                    + " JOIN SYS.INDEXES x ON x.OBJECT_ID = o.OBJECT_ID AND x.NAME = tc.INDEX_NAME"
                    + " WHERE tc.CONSTRAINT_TYPE IN ('PRIMARY KEY', 'UNIQUE')",

            "CREATE OR REPLACE VIEW SYS.CHECK_CONSTRAINTS AS SELECT tc.CONSTRAINT_NAME NAME, o.OBJECT_ID PARENT_OBJECT_ID,"
                    + " cc.CHECK_CLAUSE DEFINITION FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS tc"
                    + " JOIN INFORMATION_SCHEMA.CHECK_CONSTRAINTS cc ON cc.CONSTRAINT_SCHEMA = tc.CONSTRAINT_SCHEMA"
                    + " AND cc.CONSTRAINT_NAME = tc.CONSTRAINT_NAME"
                    + " JOIN SYS.SCHEMAS s ON s.NAME = tc.TABLE_SCHEMA"
                    + " JOIN SYS.OBJECTS o ON o.SCHEMA_ID = s.SCHEMA_ID AND o.NAME = tc.TABLE_NAME"
                    + " WHERE tc.CONSTRAINT_TYPE = 'CHECK'",

            "CREATE OR REPLACE VIEW SYS.IDENTITY_COLUMNS AS SELECT o.OBJECT_ID, c.COLUMN_NAME NAME,"
                    + " c.IDENTITY_START SEED_VALUE, c.IDENTITY_INCREMENT INCREMENT_VALUE FROM INFORMATION_SCHEMA.COLUMNS c"
                    + " JOIN SYS.SCHEMAS s ON s.NAME = c.TABLE_SCHEMA"
                    + " JOIN SYS.OBJECTS o ON o.SCHEMA_ID = s.SCHEMA_ID AND o.NAME = c.TABLE_NAME"
                    + " WHERE c.IS_IDENTITY = 'YES'",

            // The comments of tables, views and their columns, as SQL Server keeps descriptions.
            "CREATE OR REPLACE VIEW SYS.EXTENDED_PROPERTIES AS SELECT 1 CLASS, o.OBJECT_ID MAJOR_ID, 0 MINOR_ID,"
                    + " 'MS_DESCRIPTION' NAME, t.REMARKS \"VALUE\" FROM INFORMATION_SCHEMA.TABLES t"
                    + " JOIN SYS.SCHEMAS s ON s.NAME = t.TABLE_SCHEMA"
                    + " JOIN SYS.OBJECTS o ON o.SCHEMA_ID = s.SCHEMA_ID AND o.NAME = t.TABLE_NAME"
                    + " WHERE t.REMARKS IS NOT NULL"
                    + " UNION ALL SELECT 1, o.OBJECT_ID, CAST(c.ORDINAL_POSITION AS INT), 'MS_DESCRIPTION', c.REMARKS"
                    + " FROM INFORMATION_SCHEMA.COLUMNS c"
                    + " JOIN SYS.SCHEMAS s ON s.NAME = c.TABLE_SCHEMA"
                    + " JOIN SYS.OBJECTS o ON o.SCHEMA_ID = s.SCHEMA_ID AND o.NAME = c.TABLE_NAME"
                    + " WHERE c.REMARKS IS NOT NULL",

            // H2 gives every sequence a cache; a cache of one value is none.
            "CREATE OR REPLACE VIEW SYS.SEQUENCES AS SELECT q.SEQUENCE_NAME NAME, s.SCHEMA_ID, q.START_VALUE,"
                    + " q.INCREMENT, q.MINIMUM_VALUE, q.MAXIMUM_VALUE, q.CYCLE_OPTION = 'YES' IS_CYCLING,"
                    + " q.CACHE > 1 IS_CACHED, CASE WHEN q.CACHE > 1 THEN q.CACHE END CACHE_SIZE"
                    + " FROM INFORMATION_SCHEMA.SEQUENCES q JOIN SYS.SCHEMAS s ON s.NAME = q.SEQUENCE_SCHEMA",

            "CREATE ALIAS IF NOT EXISTS OBJECT_ID FOR 'com.garrirel.standin.SqlServerDictionary.objectId'",

            // VALUE is a keyword in H2, a column name of sys.extended_properties in SQL Server.
            "SET NON_KEYWORDS VALUE"), 11);

    /** The id of a table or view in SYS.OBJECTS, by schema and name, ignoring case. */
    private static final String SELECT_OBJECT_ID = "SELECT o.OBJECT_ID FROM SYS.OBJECTS o"
            + " JOIN SYS.SCHEMAS s ON s.SCHEMA_ID = o.SCHEMA_ID WHERE UPPER(s.NAME) = UPPER(?) AND UPPER(o.NAME) = UPPER(?)";

    private SqlServerDictionary() {
    }

    /**
     * OBJECT_ID(name) of SQL Server for tables and views: name is [schema.]object, each part
     * optionally in square brackets or double quotes; with no schema, DBO is meant. Returns null
     * when no such object exists.
     */
    public static Integer objectId(Connection connection, String name) throws SQLException {
        if (name == null) {
            return null;
        }
        String[] parts = name.split("\\.");
        String schema = parts.length > 1 ? unquote(parts[parts.length - 2]) : "DBO";
        try (PreparedStatement statement = connection.prepareStatement(SELECT_OBJECT_ID)) {
            statement.setString(1, schema);
            statement.setString(2, unquote(parts[parts.length - 1]));
            try (ResultSet resultSet = statement.executeQuery()) {
                return resultSet.next() ? resultSet.getInt(1) : null;
            }
        }
    }

    private static String unquote(String part) {
        if (part.length() > 1 && (part.startsWith("[") && part.endsWith("]") || part.startsWith("\"") && part.endsWith("\""))) {
            return part.substring(1, part.length() - 1);
        }
        return part;
    }
}

// Stand-in, not a real client: the Oracle dictionary views of the stand-in driver, over H2.
package com.garrirel.standin;

import java.util.List;

/**
 * Oracle dialect of the stand-in driver: URLs jdbc:oracle:thin:@PATH open the H2 file database
 * PATH in MODE=Oracle. On connect, the ALL_* dictionary views that the Oracle reader queries are
 * (re)made in schema SYS over H2's INFORMATION_SCHEMA, and SYS is put on the session's schema
 * search path so that the unqualified names resolve, as Oracle's public synonyms do. Only the
 * columns the reader reads are given.
 */
final class OracleDictionary {

    static final StandInDriver.Dialect DIALECT = new StandInDriver.Dialect("jdbc:oracle:thin:@", "Oracle", List.of(
            "CREATE SCHEMA IF NOT EXISTS SYS",

            "CREATE OR REPLACE VIEW SYS.ALL_TABLES AS SELECT TABLE_SCHEMA OWNER, TABLE_NAME"
                    + " FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_TYPE = 'BASE TABLE'",

            "CREATE OR REPLACE VIEW SYS.ALL_VIEWS AS SELECT TABLE_SCHEMA OWNER, TABLE_NAME VIEW_NAME,"
                    + " VIEW_DEFINITION TEXT FROM INFORMATION_SCHEMA.VIEWS",

            // H2 makes a plain index for each foreign key; Oracle does not, so those are left out.
            "CREATE OR REPLACE VIEW SYS.ALL_INDEXES AS SELECT INDEX_SCHEMA OWNER, INDEX_NAME,"
                    + " TABLE_SCHEMA TABLE_OWNER, TABLE_NAME,"
                    + " CASE WHEN INDEX_TYPE_NAME IN ('PRIMARY KEY', 'UNIQUE INDEX') THEN 'UNIQUE' ELSE 'NONUNIQUE' END UNIQUENESS"
                    + " FROM INFORMATION_SCHEMA.INDEXES WHERE NOT (IS_GENERATED AND INDEX_TYPE_NAME = 'INDEX')",

            "CREATE OR REPLACE VIEW SYS.ALL_IND_COLUMNS AS SELECT INDEX_SCHEMA INDEX_OWNER, INDEX_NAME,"
                    + " TABLE_SCHEMA TABLE_OWNER, TABLE_NAME, COLUMN_NAME, ORDINAL_POSITION COLUMN_POSITION,"
                    + " ORDERING_SPECIFICATION DESCEND FROM INFORMATION_SCHEMA.INDEX_COLUMNS",

            // Oracle keeps each descending index column as an expression, the quoted column name.
            "CREATE OR REPLACE VIEW SYS.ALL_IND_EXPRESSIONS AS SELECT INDEX_SCHEMA INDEX_OWNER, INDEX_NAME,"
                    + " TABLE_SCHEMA TABLE_OWNER, TABLE_NAME, '\"' || COLUMN_NAME || '\"' COLUMN_EXPRESSION,"
                    + " ORDINAL_POSITION COLUMN_POSITION FROM INFORMATION_SCHEMA.INDEX_COLUMNS"
                    + " WHERE ORDERING_SPECIFICATION = 'DESC'",

            "CREATE OR REPLACE VIEW SYS.ALL_CONSTRAINTS AS SELECT tc.CONSTRAINT_SCHEMA OWNER, tc.CONSTRAINT_NAME,"
                    + " CASE tc.CONSTRAINT_TYPE WHEN 'PRIMARY KEY' THEN 'P' WHEN 'UNIQUE' THEN 'U'"
                    + " WHEN 'FOREIGN KEY' THEN 'R' WHEN 'CHECK' THEN 'C' END CONSTRAINT_TYPE,"
                    + " tc.TABLE_NAME, cc.CHECK_CLAUSE SEARCH_CONDITION"
                    + " FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS tc LEFT JOIN INFORMATION_SCHEMA.CHECK_CONSTRAINTS cc"
                    + " ON cc.CONSTRAINT_SCHEMA = tc.CONSTRAINT_SCHEMA AND cc.CONSTRAINT_NAME = tc.CONSTRAINT_NAME",

            "CREATE OR REPLACE VIEW SYS.ALL_CONS_COLUMNS AS SELECT CONSTRAINT_SCHEMA OWNER, CONSTRAINT_NAME,"
                    + " TABLE_NAME, COLUMN_NAME, ORDINAL_POSITION POSITION FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE",

            "CREATE OR REPLACE VIEW SYS.ALL_SEQUENCES AS SELECT SEQUENCE_SCHEMA SEQUENCE_OWNER, SEQUENCE_NAME,"
                    + " MINIMUM_VALUE MIN_VALUE, MAXIMUM_VALUE MAX_VALUE, INCREMENT INCREMENT_BY,"
                    + " CASE CYCLE_OPTION WHEN 'YES' THEN 'Y' ELSE 'N' END CYCLE_FLAG FROM INFORMATION_SCHEMA.SEQUENCES",

            "SET SCHEMA_SEARCH_PATH SYS"));

    private OracleDictionary() {
    }
}

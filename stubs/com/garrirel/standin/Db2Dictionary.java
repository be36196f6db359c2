// Stand-in, not a real client: the DB2 catalog views of the stand-in driver, over H2.
package com.garrirel.standin;

import java.util.List;

/**
 * DB2 dialect of the stand-in driver: URLs jdbc:db2://PATH open the H2 file database PATH in
 * MODE=DB2 (so jdbc:db2:///tmp/sample opens /tmp/sample.mv.db). On connect, the SYSCAT catalog
 * views that the DB2 reader queries are (re)made in schema SYSCAT over H2's INFORMATION_SCHEMA.
 * Only the columns the reader reads are given.
 */
final class Db2Dictionary {

    static final StandInDriver.Dialect DIALECT = new StandInDriver.Dialect("jdbc:db2://", "DB2", List.of(
            "CREATE SCHEMA IF NOT EXISTS SYSCAT",

            // DB2 marks primary keys 'P', unique constraints 'U', foreign keys 'F' and checks 'K'.
            "CREATE OR REPLACE VIEW SYSCAT.TABCONST AS SELECT CONSTRAINT_NAME CONSTNAME, TABLE_SCHEMA TABSCHEMA,"
                    + " TABLE_NAME TABNAME, CASE CONSTRAINT_TYPE WHEN 'PRIMARY KEY' THEN 'P' WHEN 'UNIQUE' THEN 'U'"
                    + " WHEN 'FOREIGN KEY' THEN 'F' WHEN 'CHECK' THEN 'K' END TYPE"
                    + " FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS",

            "CREATE OR REPLACE VIEW SYSCAT.KEYCOLUSE AS SELECT CONSTRAINT_NAME CONSTNAME, TABLE_SCHEMA TABSCHEMA,"
                    + " TABLE_NAME TABNAME, COLUMN_NAME COLNAME, CAST(ORDINAL_POSITION AS SMALLINT) COLSEQ"
                    + " FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE",

            "CREATE OR REPLACE VIEW SYSCAT.CHECKS AS SELECT tc.CONSTRAINT_NAME CONSTNAME, tc.TABLE_SCHEMA TABSCHEMA,"
                    + " tc.TABLE_NAME TABNAME, 'C' TYPE, cc.CHECK_CLAUSE TEXT"
                    + " FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS tc JOIN INFORMATION_SCHEMA.CHECK_CONSTRAINTS cc"
                    + " ON cc.CONSTRAINT_SCHEMA = tc.CONSTRAINT_SCHEMA AND cc.CONSTRAINT_NAME = tc.CONSTRAINT_NAME",

            "CREATE OR REPLACE VIEW SYSCAT.SEQUENCES AS SELECT SEQUENCE_SCHEMA SEQSCHEMA, SEQUENCE_NAME SEQNAME,"
                    + " INCREMENT, MAXIMUM_VALUE MAXVALUE, MINIMUM_VALUE MINVALUE,"
                    + " CASE CYCLE_OPTION WHEN 'YES' THEN 'Y' ELSE 'N' END CYCLE, REMARKS"
                    + " FROM INFORMATION_SCHEMA.SEQUENCES",

            // DB2 keeps the view's statement as typed; H2 keeps only its query, in its own form.
            "CREATE OR REPLACE VIEW SYSCAT.VIEWS AS SELECT TABLE_SCHEMA VIEWSCHEMA, TABLE_NAME VIEWNAME,"
                    + " VIEW_DEFINITION TEXT FROM INFORMATION_SCHEMA.VIEWS"));

    private Db2Dictionary() {
    }
}

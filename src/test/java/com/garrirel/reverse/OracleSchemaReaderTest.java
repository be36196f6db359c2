/*
 * Creates an H2 file database in Oracle mode through H2's own URL, then has the program read the
 * same file through a jdbc:oracle:thin:@ URL with the driver class named by DRIVER, and checks the
 * XML model it wrote. fill runs the given statements and returns that URL; fillHrAndOther builds
 * schemas HR and OTHER, with a foreign key from OTHER into HR. Each test fills a database in its
 * own temporary folder, so no data is shared between tests. Without -schema the run reads only the
 * connecting user's schema, and -schema replaces that scope; the last test calls the reader's type
 * rules directly.
 */
package com.garrirel.reverse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.quaralia.dbwm.model.Column;
import pl.quaralia.dbwm.model.DatabaseModel;
import pl.quaralia.dbwm.model.Index;
import pl.quaralia.dbwm.model.IndexColumn;
import pl.quaralia.dbwm.model.Reference;
import pl.quaralia.dbwm.model.Sequence;
import pl.quaralia.dbwm.model.Table;
import pl.quaralia.dbwm.model.TableCheck;

/**
 * The Oracle job on the stand-in server of stubs/: an H2 file database filled through H2's own
 * JDBC URL, then read through jdbc:oracle:thin:@ URLs by the stand-in driver. Also the rules of
 * the Oracle reader.
 */
class OracleSchemaReaderTest {

    /**
     * Passed as -driver to every run and to the reader built in typeSizeAndScaleRules.
     */
    private static final String DRIVER = "com.garrirel.standin.StandInDriver";

    /**
     * A new folder per test means each test's fill creates its database from nothing.
     */
    @TempDir
    Path dir;

    /** Fills the H2 file database "db" in the temporary folder and returns its stand-in URL. */
    private String fill(String... statements) throws Exception {
        // The same path goes into both URLs, so the program opens the very file that the H2
        // connection filled.
        String path = dir.resolve("db").toString();
        // The try-with-resources closes the filling connection before the program opens the file
        // under its own URL.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:" + path + ";MODE=Oracle", "hr", "secret");
             Statement statement = connection.createStatement()) {
            for (String sql : statements) {
                statement.execute(sql);
            }
        }
        // For a folder "/tmp/junit1" this returns "jdbc:oracle:thin:@/tmp/junit1/db".
        return "jdbc:oracle:thin:@" + path;
    }

    private String fillHrAndOther() throws Exception {
        // HR gets dept (composite primary key, unique name, budget check, two-column self
        // reference), emp (cascading key to dept and a two-column index with a descending column),
        // note, one view and one sequence; OTHER gets audit, whose key points into HR, and a
        // sequence with default options.
        return fill(
                "create schema hr",
                "create table hr.dept (region varchar2(10), dept_no number(6), name varchar2(40) not null, budget number(12,2),"
                        + " parent_region varchar2(10), parent_no number(6), constraint dept_pk primary key (region, dept_no),"
                        + " constraint dept_name_uk unique (name), constraint dept_budget_ck check (budget >= 0),"
                        + " constraint dept_parent_fk foreign key (parent_region, parent_no) references hr.dept)",
                "create table hr.emp (emp_id number(10) primary key, region varchar2(10), dept_no number(6), hired date, last_name varchar2(30),"
                        + " constraint emp_dept_fk foreign key (region, dept_no) references hr.dept on delete cascade)",
                "create index hr.emp_name_ix on hr.emp (last_name, hired desc)",
                "create table hr.note (note_id number(10) primary key, body varchar2(200))",
                "create view hr.rich_dept as select region, dept_no, name from hr.dept where budget > 1000",
                "create sequence hr.emp_seq start with 1 increment by 5 maxvalue 1000000 cycle",
                "create schema other",
                "create table other.audit (id number(10) primary key, region varchar2(10), dept_no number(6),"
                        + " constraint audit_dept_fk foreign key (region, dept_no) references hr.dept)",
                "create sequence other.audit_seq");
    }

    /**
     * Searches the references of the whole model by exact name and fails the test when none
     * matches.
     */
    private static Reference reference(DatabaseModel model, String name) {
        for (Reference reference : model.getReferences().getReference()) {
            if (reference.getName().equals(name)) {
                return reference;
            }
        }
        throw new AssertionError("no reference " + name);
    }

    @Test
    void readsUserSchemaThroughStandIn() throws Exception {
        String url = fillHrAndOther();
        File modelFile = dir.resolve("model.xml").toFile();
        // No -schema is given, so the scope is the schema of user hr.
        ProgramRun run = ProgramRun.main("-url", url, "-user", "hr", "-password", "secret", "-driver", DRIVER, "-o", modelFile.getPath());
        // HR alone gives these counts: dept, emp and note, the view, the references DEPT_PARENT_FK
        // and EMP_DEPT_FK, and EMP_SEQ.
        for (String count : new String[]{"3  table(s)", "1  view(s)", "2  reference(s)", "1  sequence(s)"}) {
            assertTrue(run.out.contains(count), run.out);
        }
        // The other schema's foreign key into HR is out of scope, not an omitted reference.
        assertFalse(run.out.contains("WARNINGS"), run.out);
        DatabaseModel model = ProgramRun.readModel(modelFile);

        Table dept = ProgramRun.table(model, "DEPT");
        List<String> types = new ArrayList<>();
        for (Column column : dept.getColumns().getColumn()) {
            types.add(column.getName() + " " + column.getType() + (column.isPK() ? " PK" : ""));
        }
        // H2 reports VARCHAR2 as CHARACTER VARYING and NUMBER as NUMERIC; the columns come in
        // declaration order, and both columns of the composite primary key are flagged.
        assertEquals(Arrays.asList("REGION CHARACTER VARYING(10) PK", "DEPT_NO NUMERIC(6) PK", "NAME CHARACTER VARYING(40)",
                "BUDGET NUMERIC(12,2)", "PARENT_REGION CHARACTER VARYING(10)", "PARENT_NO NUMERIC(6)"), types);
        assertEquals("DEPT_NAME_UK", dept.getAlternateKeys().getAlternateKey().get(0).getName());
        // dept has only key constraints and no created index, so the indexes that back its keys
        // are not listed.
        assertTrue(dept.getIndexes().getIndex().isEmpty());
        TableCheck check = dept.getTableChecks().getTableCheck().get(0);
        assertEquals("DEPT_BUDGET_CK", check.getName());
        // The expression is the text the database stores, with the column name quoted and the
        // literal cast.
        assertEquals("\"BUDGET\" >= CAST(0 AS NUMERIC(1))", check.getCheckExpression());

        Table emp = ProgramRun.table(model, "EMP");
        // H2 gives Oracle's DATE as TIMESTAMP(0); timestamps take no size.
        assertEquals("TIMESTAMP", emp.getColumns().getColumn().get(3).getType());
        // Only EMP_NAME_IX is listed; the index of emp's primary key is not.
        assertEquals(1, emp.getIndexes().getIndex().size());
        Index index = emp.getIndexes().getIndex().get(0);
        assertEquals("EMP_NAME_IX", index.getName());
        List<String> indexColumns = new ArrayList<>();
        for (IndexColumn column : index.getColumns()) {
            indexColumns.add(((Column) column.getColumn()).getName() + (column.isAscending() ? " ASC" : " DESC"));
        }
        // The index columns keep their order and direction, so the DESC written on hired survives.
        assertEquals(Arrays.asList("LAST_NAME ASC", "HIRED DESC"), indexColumns);

        Reference self = reference(model, "DEPT_PARENT_FK");
        // The self reference gets the role names and keeps both columns of the composite key.
        assertEquals(Arrays.asList("ParentRole1", "ChildRole1", 2), Arrays.asList(self.getPKRole(), self.getFKRole(),
                self.getReferenceColumns().getReferenceColumn().size()));
        Reference empDept = reference(model, "EMP_DEPT_FK");
        assertEquals("DEPT", ((Table) empDept.getPKTable()).getName());
        // A reference between two different tables gets an empty PK role.
        assertEquals("", empDept.getPKRole());

        // The view query is the stored text with schema and table quoted in upper case.
        assertTrue(model.getViews().getView().get(0).getSQLQuery().contains("FROM \"HR\".\"DEPT\""));
        Sequence sequence = model.getSequences().getSequence().get(0);
        // The minimum, not set in the create statement, comes back as 1, while the increment,
        // maximum and cycle flag come from the statement.
        assertEquals(Arrays.asList("EMP_SEQ", "5", "1", "1000000", true), Arrays.asList(sequence.getName(), sequence.getIncrementBy(),
                sequence.getMinValue(), sequence.getMaxValue(), sequence.isCycle()));
    }

    @Test
    void schemaFilterReplacesUserAsScope() throws Exception {
        String url = fillHrAndOther();
        File modelFile = dir.resolve("model.xml").toFile();
        // The filter is written in lower case while the schema is stored as OTHER, and its table
        // is still found.
        ProgramRun run = ProgramRun.main("-url", url, "-user", "hr", "-password", "secret", "-driver", DRIVER,
                "-schema", "other", "-o", modelFile.getPath());
        assertFalse(run.out.contains("WARNINGS"), run.out);
        DatabaseModel model = ProgramRun.readModel(modelFile);
        // Only AUDIT; none of HR's three tables.
        assertEquals(1, model.getTables().getTable().size());
        ProgramRun.table(model, "AUDIT");
        assertTrue(model.getViews().getView().isEmpty());
        // The key to HR.DEPT leaves the filtered schema, so it is skipped.
        assertTrue(model.getReferences().getReference().isEmpty());
        assertEquals("AUDIT_SEQ", model.getSequences().getSequence().get(0).getName());

        // Two schemas: both are read, and the key between them is kept.
        run = ProgramRun.main("-url", url, "-user", "hr", "-password", "secret", "-driver", DRIVER,
                "-schema", "hr", "other", "-o", modelFile.getPath());
        assertFalse(run.out.contains("WARNINGS"), run.out);
        model = ProgramRun.readModel(modelFile);
        // Three tables of HR plus AUDIT.
        assertEquals(4, model.getTables().getTable().size());
        assertEquals(1, model.getViews().getView().size());
        // With both schemas in scope, the cross-schema key is written with AUDIT as its
        // foreign-key table.
        assertEquals("AUDIT", ((Table) reference(model, "AUDIT_DEPT_FK").getFKTable()).getName());
        // EMP_SEQ and AUDIT_SEQ.
        assertEquals(2, model.getSequences().getSequence().size());
    }

    @Test
    void indexOnHiddenColumnIsOmittedAndNotNullChecksSkipped() throws Exception {
        // The table has an invisible column, a NOT NULL rule written as a check constraint next to
        // an ordinary check, and an index that covers the invisible column.
        String url = fill(
                "create schema hr",
                "create table hr.t (id number(10) primary key, code varchar2(5), secret varchar2(10) invisible,"
                        + " constraint t_code_nn check (code is not null), constraint t_code_ck check (code <> 'X'))",
                "create index hr.t_secret_ix on hr.t (id, secret)");
        File modelFile = dir.resolve("model.xml").toFile();
        ProgramRun run = ProgramRun.main("-url", url, "-user", "hr", "-password", "secret", "-driver", DRIVER, "-o", modelFile.getPath());
        // The invisible column is not among the table's columns, as Oracle's hidden columns are not.
        assertTrue(run.out.contains("- Index named \"T_SECRET_IX\" has been omitted"), run.out);
        Table table = ProgramRun.table(ProgramRun.readModel(modelFile), "T");
        // The whole index is dropped, not just its hidden column.
        assertTrue(table.getIndexes().getIndex().isEmpty());
        List<String> checks = new ArrayList<>();
        for (TableCheck check : table.getTableChecks().getTableCheck()) {
            checks.add(check.getName());
        }
        // The check of the form "code is not null" is left out, so only T_CODE_CK remains.
        assertEquals(Arrays.asList("T_CODE_CK"), checks);
    }

    @Test
    void typeSizeAndScaleRules() {
        // Only the type rules are called on this reader; the test reads no database.
        OracleSchemaReader reader = new OracleSchemaReader("jdbc:oracle:thin:@db", new Properties(), DRIVER, new ArrayList<String>(), null, false, 0);
        // Types holding a parenthesized precision such as timestamps with time zone or INTERVAL
        // YEAR TO MONTH need no size, whereas INTERVAL DAY TO SECOND does, and NUMBER needs both a
        // size and a scale.
        assertFalse(reader.needsSize("TIMESTAMP(6) WITH TIME ZONE"));
        assertFalse(reader.needsScale("TIMESTAMP(6)"));
        assertFalse(reader.needsSize("INTERVAL YEAR(2) TO MONTH"));
        assertTrue(reader.needsSize("INTERVAL DAY(2) TO SECOND(6)"));
        assertFalse(reader.needsSize("DATE"));
        assertFalse(reader.needsScale("CLOB"));
        assertTrue(reader.needsSize("NUMBER"));
        assertTrue(reader.needsScale("NUMBER"));
        // NUMBER(0,-127) and NUMBER(0) lose their figures and become bare NUMBER, while NUMBER(10)
        // and NUMBER(10,0) keep them, including the zero scale.
        assertEquals("NUMBER", reader.decorateType("NUMBER(0,-127)"));
        assertEquals("NUMBER", reader.decorateType("NUMBER(0)"));
        assertEquals("NUMBER(10)", reader.decorateType("NUMBER(10)"));
        assertEquals("NUMBER(10,0)", reader.decorateType("NUMBER(10,0)"));
    }
}

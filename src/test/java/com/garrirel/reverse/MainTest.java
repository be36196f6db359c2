/*
 * Runs the program's help and HSQLDB jobs the way a user runs them. createDatabase writes
 * statements into a file HSQLDB database in the test's temporary folder and returns its URL.
 * ProgramRun.main then runs the program with command-line options, and ProgramRun.readModel loads
 * the written XML for the checks. The help test starts a separate JVM so that the exit code can be
 * checked. The last two tests call Main.main and ModelReader.createReader directly and compare the
 * messages of the ModelException they throw.
 */
package com.garrirel.reverse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.quaralia.dbwm.model.AlternateKey;
import pl.quaralia.dbwm.model.Column;
import pl.quaralia.dbwm.model.ConstraintAction;
import pl.quaralia.dbwm.model.Counter;
import pl.quaralia.dbwm.model.DatabaseModel;
import pl.quaralia.dbwm.model.Index;
import pl.quaralia.dbwm.model.Reference;
import pl.quaralia.dbwm.model.ReferenceDisplayInfo;
import pl.quaralia.dbwm.model.Table;
import pl.quaralia.dbwm.model.TableDisplayInfo;
import pl.quaralia.dbwm.model.View;

/**
 * The help and HSQLDB jobs, run through Main as a user runs them, and the rules they rest on.
 */
class MainTest {

    @TempDir
    Path dir;

    private String createDatabase(String... statements) throws Exception {
        // With shutdown=true, HSQLDB closes the database when the last connection ends, so the
        // statements are in the files before the program opens the same URL.
        String url = "jdbc:hsqldb:file:" + dir.resolve("db") + ";shutdown=true";
        try (Connection connection = DriverManager.getConnection(url, "SA", "");
             Statement statement = connection.createStatement()) {
            // Statements run in the given order on one Statement, so a statement such as SET
            // SCHEMA affects every statement after it.
            for (String sql : statements) {
                statement.execute(sql);
            }
        }
        return url;
    }

    /**
     * Collects index names in list order for contains and size checks.
     */
    private static List<String> names(List<Index> indexes) {
        List<String> names = new ArrayList<>();
        for (Index index : indexes) {
            names.add(index.getName());
        }
        return names;
    }

    @Test
    void helpPrintsUsageAndExitsZero() throws Exception {
        // Each spelling of the help option starts its own JVM, using this JVM's java.home and
        // class path. Error output is merged into the captured output so that the failure messages
        // show everything.
        for (String option : new String[]{"-h", "-help", "--help"}) {
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                    System.getProperty("java.class.path"), Main.class.getName(), option).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(0, process.waitFor(), output);
            assertTrue(output.startsWith("Usage: java -cp"), output);
            assertTrue(output.contains("-include-schema"), output);
        }
    }

    @Test
    void hsqldbDatabaseIsWrittenAsLaidOutValidModel() throws Exception {
        String url = createDatabase(
                "CREATE SCHEMA SHOP AUTHORIZATION DBA",
                "SET SCHEMA SHOP",
                "CREATE TABLE CUSTOMER (ID INTEGER PRIMARY KEY, EMAIL VARCHAR(80) NOT NULL UNIQUE,"
                        + " NAME VARCHAR(60) DEFAULT 'anon', REFERRER_ID INTEGER REFERENCES CUSTOMER(ID))",
                "CREATE TABLE ORDERS (ID INTEGER PRIMARY KEY, CUSTOMER_ID INTEGER NOT NULL REFERENCES CUSTOMER(ID)"
                        + " ON DELETE CASCADE, PLACED DATE, TOTAL DECIMAL(10,2))",
                "CREATE INDEX ORDERS_PLACED ON ORDERS(PLACED)",
                "CREATE TABLE ORDER_LINE (ORDER_ID INTEGER NOT NULL REFERENCES ORDERS(ID), LINE_NO INTEGER NOT NULL,"
                        + " QTY INTEGER, PRIMARY KEY (ORDER_ID, LINE_NO))",
                "CREATE VIEW BIG_ORDERS AS SELECT ID, TOTAL FROM ORDERS WHERE TOTAL > 100",
                "CREATE SEQUENCE ORDER_SEQ START WITH 10 INCREMENT BY 5");
        File modelFile = dir.resolve("model.xml").toFile();

        // Because SET SCHEMA SHOP ran earlier, the unqualified tables, view and sequence all sit
        // in SHOP, which is the only schema asked for.
        ProgramRun run = ProgramRun.main("-o", modelFile.getPath(), "-url", url, "-user", "SA", "-schema", "SHOP");

        // The counts are matched as one block, with three-space padding and line breaks. The three
        // references are CUSTOMER's self-reference, ORDERS to CUSTOMER, and ORDER_LINE to ORDERS.
        assertTrue(run.out.contains("   3  table(s)\n   1  view(s)\n   3  reference(s)\n   1  sequence(s)"), run.out);
        DatabaseModel model = ProgramRun.readModel(modelFile);

        Table customer = ProgramRun.table(model, "CUSTOMER");
        // Columns are taken by their declared position in CREATE TABLE CUSTOMER.
        Column id = customer.getColumns().getColumn().get(0);
        Column email = customer.getColumns().getColumn().get(1);
        Column name = customer.getColumns().getColumn().get(2);
        assertEquals("INTEGER", id.getType());
        assertTrue(id.isPK());
        assertFalse(id.isNullable());
        assertEquals("VARCHAR(80)", email.getType());
        assertFalse(email.isPK());
        // The default value keeps its SQL quotes.
        assertEquals("'anon'", name.getDefaultValue());
        assertTrue(name.isNullable());
        AlternateKey unique = customer.getAlternateKeys().getAlternateKey().get(0);
        // The unique key's column must resolve to the same column the table lists, not to a
        // separate copy with the same name.
        assertEquals(email, unique.getColumns().get(0).getColumn());

        Table orders = ProgramRun.table(model, "ORDERS");
        assertEquals("DECIMAL(10,2)", orders.getColumns().getColumn().get(3).getType());
        assertTrue(names(orders.getIndexes().getIndex()).contains("ORDERS_PLACED"));
        Table line = ProgramRun.table(model, "ORDER_LINE");
        assertTrue(line.getColumns().getColumn().get(0).isPK() && line.getColumns().getColumn().get(1).isPK());

        List<Reference> references = model.getReferences().getReference();
        // The test relies on the self-reference being listed first and the ORDERS reference
        // second.
        Reference self = references.get(0);
        assertEquals(customer, self.getPKTable());
        assertEquals(customer, self.getFKTable());
        assertEquals("ParentRole1", self.getPKRole());
        assertEquals("ChildRole1", self.getFKRole());
        Reference placed = references.get(1);
        assertEquals(orders, placed.getFKTable());
        assertEquals(orders.getColumns().getColumn().get(1), placed.getReferenceColumns().getReferenceColumn().get(0).getFKColumn());
        assertEquals(ConstraintAction.CASCADE, placed.getOnDeleteAction());

        View view = model.getViews().getView().get(0);
        assertEquals("BIG_ORDERS", view.getName());
        assertTrue(view.getSQLQuery().contains("TOTAL>100"), view.getSQLQuery());
        assertEquals("ORDER_SEQ", model.getSequences().getSequence().get(0).getName());
        assertEquals("10", model.getSequences().getSequence().get(0).getStartWith());

        // Sizes come from the columns and positions from the layout engine.
        TableDisplayInfo customerDisplay = model.getTableDisplays().getTableDisplay().get(0);
        // The expected height is 24 plus 16 for each column; CUSTOMER has 4 columns, so 24 + 64 =
        // 88. The expected width is 19 * 8 = 152.
        assertEquals(24 + 4 * 16, customerDisplay.getHeight());
        assertEquals(19 * 8, customerDisplay.getWidth());
        assertNotEquals(1000.0, customerDisplay.getX());
        for (ReferenceDisplayInfo display : model.getReferenceDisplays().getReferenceDisplay()) {
            // A reference from a table to itself is expected to have 5 control points, and any
            // other reference 3.
            int points = display.getPkTableDisplay() == display.getFkTableDisplay() ? 5 : 3;
            assertEquals(points, display.getControlPoint().size());
        }
    }

    @Test
    void optionsShapeTheModel() throws Exception {
        String url = createDatabase(
                "CREATE SCHEMA SHOP AUTHORIZATION DBA",
                "CREATE TABLE SHOP.CUSTOMER (ID INTEGER PRIMARY KEY)",
                "CREATE TABLE SHOP.ORDERS (ID INTEGER PRIMARY KEY, CUSTOMER_ID INTEGER REFERENCES SHOP.CUSTOMER(ID))",
                "CREATE VIEW SHOP.OPEN_ORDERS AS SELECT ID FROM SHOP.ORDERS");
        File modelFile = dir.resolve("model.xml").toFile();

        // The pattern O.* keeps ORDERS and drops CUSTOMER. -lowercase then lowers the names and
        // types, and -include-schema adds a Schema property to each table and view.
        ProgramRun run = ProgramRun.main("-o", modelFile.getPath(), "-url", url, "-user", "SA",
                "-schema", "SHOP", "-include-schema", "-lowercase", "-regexp", "O.*", "-verbose");

        DatabaseModel model = ProgramRun.readModel(modelFile);
        Table orders = model.getTables().getTable().get(0);
        assertEquals(1, model.getTables().getTable().size());
        assertEquals("orders", orders.getName());
        assertEquals("integer", orders.getColumns().getColumn().get(0).getType());
        // The Schema property value stays upper case, even though -lowercase has lowered the table
        // name and the column type.
        assertEquals("Schema", orders.getProperties().getProperty().get(0).getName());
        assertEquals("SHOP", orders.getProperties().getProperty().get(0).getValue());
        assertEquals("SHOP", model.getViews().getView().get(0).getProperties().getProperty().get(0).getValue());
        // The reference to the table left out by -regexp is dropped without a warning.
        assertEquals(0, model.getReferences().getReference().size());
        assertFalse(run.out.contains("WARNINGS"), run.out);
        // -verbose makes the program write DEBUG lines to the error stream.
        assertTrue(run.err.contains("DEBUG: building table"), run.err);
    }

    @Test
    void referencesAndIndexesFollowTheKeyRules() throws Exception {
        // PERSON refers to itself twice, through MOTHER_ID and FATHER_ID, and LOAN refers to
        // PERSON twice, so both numbering rules for roles are exercised.
        String url = createDatabase(
                "CREATE TABLE PERSON (ID INTEGER PRIMARY KEY, CODE INTEGER UNIQUE, TAG INTEGER,"
                        + " MOTHER_ID INTEGER REFERENCES PERSON(ID), FATHER_ID INTEGER REFERENCES PERSON(ID))",
                "CREATE UNIQUE INDEX PERSON_TAG ON PERSON(TAG)",
                "CREATE TABLE LOAN (ID INTEGER PRIMARY KEY, LENDER_ID INTEGER NOT NULL REFERENCES PERSON(ID),"
                        + " BORROWER_ID INTEGER NOT NULL REFERENCES PERSON(ID))");
        File modelFile = dir.resolve("model.xml").toFile();

        ProgramRun.main("-o", modelFile.getPath(), "-url", url, "-user", "SA", "-schema", "PUBLIC");

        DatabaseModel model = ProgramRun.readModel(modelFile);
        List<String> roles = new ArrayList<>();
        for (Reference reference : model.getReferences().getReference()) {
            roles.add(reference.getPKRole() + "/" + reference.getFKRole());
        }
        // Self-references are numbered from 1, further references between two tables from 2.
        assertTrue(roles.containsAll(List.of("ParentRole1/ChildRole1", "ParentRole2/ChildRole2", "/", "Role2/Role2")), roles.toString());

        // The primary and unique key indexes are dropped; the other unique index and the
        // foreign key indexes stay.
        List<String> indexes = names(ProgramRun.table(model, "PERSON").getIndexes().getIndex());
        assertTrue(indexes.contains("PERSON_TAG"), indexes.toString());
        // PERSON_TAG and the indexes for the two self-referencing foreign keys make three; the
        // primary key and CODE unique indexes are gone.
        assertEquals(3, indexes.size(), indexes.toString());

        // Ids run on per kind, and each counter holds the last number issued.
        for (Counter counter : model.getCounters().getCounter()) {
            // The column counter ends at 8, for PERSON's 5 columns plus LOAN's 3. LOAN's third
            // column is expected as c3, so LOAN is numbered first and PERSON's columns take c4 to
            // c8.
            if (counter.getName().equals("column")) {
                assertEquals(8, counter.getValue().intValue());
            }
        }
        assertEquals("c3", ProgramRun.table(model, "LOAN").getColumns().getColumn().get(2).getId());
    }

    @Test
    void missingOptionsEndWithTheProgramsMessage() {
        // -o followed directly by another option counts as having no value.
        ModelException noOutput = assertThrows(ModelException.class, () -> Main.main(new String[]{"-o", "-url", "jdbc:hsqldb:mem:x"}));
        assertEquals("Error: missing output file. Specify -o option.", noOutput.getMessage());
        // -lowercase ends the value of -o, as every option does.
        noOutput = assertThrows(ModelException.class, () -> Main.main(new String[]{"-o", "-lowercase", "-url", "jdbc:hsqldb:mem:x"}));
        assertEquals("Error: missing output file. Specify -o option.", noOutput.getMessage());
        ModelException noUrl = assertThrows(ModelException.class, () -> Main.main(new String[]{"-o", "model.xml"}));
        assertEquals("No connection URL given. Add -url option", noUrl.getMessage());
        // The folder "missing" does not exist, so the model cannot be saved. The in-memory URL is
        // created on demand, so the failure comes at saving, and its message names the path.
        String unwritable = dir.resolve("missing/model.xml").toString();
        ModelException notSaved = assertThrows(ModelException.class, () -> Main.main(new String[]{"-o", unwritable, "-url", "jdbc:hsqldb:mem:w", "-user", "SA"}));
        assertEquals("Error while saving XML file " + unwritable, notSaved.getMessage());
    }

    @Test
    void connectionUrlIsChecked() {
        // Properties and the schema list are empty, and the other arguments are null, false or 0.
        // The checks expected here fail on the URL text alone.
        Properties properties = new Properties();
        List<String> schemas = new ArrayList<>();
        String[][] cases = {
                {"foo:bar", "Connection URL foo:bar is incorrect. The connection URL should begin with 'jdbc:'"},
                {"jdbc::", "Connection URL jdbc:: is incorrect. Make sure you specified the correct connection URL."},
                {"jdbc:foo:x", "Database foo not supported"},
        };
        // The cases cover a URL without the jdbc: prefix, a URL with an empty part after jdbc:,
        // and an unknown database name, which is named in its message.
        for (String[] c : cases) {
            ModelException e = assertThrows(ModelException.class,
                    () -> ModelReader.createReader(c[0], properties, null, schemas, null, false, 0));
            assertEquals(c[1], e.getMessage());
        }
    }
}

/*
 * Creates schemas pgshop and pgnotes once in a PostgreSQL server, runs the program through
 * ProgramRun.main and checks the XML model it wrote; one test instead builds a reader through
 * ModelReader.createReader and inspects the SchemaModel it returns. createSchemas drops both
 * schemas with cascade before creating them, so reruns start alike, and every test reads that one
 * shared state. The fixtures aim at key column order after a dropped column, a one-to-one key, a
 * key across schemas, and a table that shares its name with a sequence. Each test writes model.xml
 * in its own temporary folder.
 */
package com.garrirel.reverse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.quaralia.dbwm.model.ConstraintAction;
import pl.quaralia.dbwm.model.DatabaseModel;
import pl.quaralia.dbwm.model.Index;
import pl.quaralia.dbwm.model.Reference;
import pl.quaralia.dbwm.model.Sequence;
import pl.quaralia.dbwm.model.Table;
import pl.quaralia.dbwm.model.TableCheck;

/**
 * The PostgreSQL job against the PostgreSQL 11 server that .ci/pg11 starts (x86_64 only), and the
 * rules of its reader. A server that is down fails these tests rather than skipping them.
 */
class PostgresMetadataReaderTest {

    /**
     * A system property wins over the environment variable, and 54311 is used only when neither is
     * set.
     */
    private static final String PORT = System.getProperty("PG11_PORT", System.getenv().getOrDefault("PG11_PORT", "54311"));
    /**
     * All tests connect to the database named postgres; schemas are chosen with -schema or not at
     * all.
     */
    private static final String URL = "jdbc:postgresql://127.0.0.1:" + PORT + "/postgres";

    @TempDir
    Path dir;

    @BeforeAll
    static void createSchemas() throws Exception {
        String arch = System.getProperty("os.arch");
        // On any other architecture assumeTrue aborts the @BeforeAll, and JUnit reports every test
        // of the class as skipped rather than failed.
        assumeTrue(arch.equals("amd64") || arch.equals("x86_64"), "PostgreSQL 11 runs only on x86_64");
        try (Connection connection = DriverManager.getConnection(URL, "postgres", "postgres");
             Statement statement = connection.createStatement()) {
            // customer is created before orders, card and note, whose foreign keys refer to it or
            // to orders. card's unique key has exactly the columns of its foreign key, and
            // dropping old_code leaves customer_region as column 3 and customer_id as column 4,
            // which is why the key reads {4,3}.
            for (String sql : new String[]{
                    "drop schema if exists pgnotes cascade",
                    "drop schema if exists pgshop cascade",
                    "create schema pgshop",
                    "create table pgshop.customer (id int, region char(2), name varchar(40) not null, email varchar(80) constraint customer_email_uq unique,"
                            + " primary key (id, region), constraint name_len check (length(name) > 1))",
                    "comment on table pgshop.customer is 'Buyers'",
                    "comment on column pgshop.customer.name is 'Full name'",
                    "create table pgshop.orders (id int primary key, customer_id int not null, customer_region char(2) not null, amount numeric(10,2), parent_id int,"
                            + " constraint orders_customer_fk foreign key (customer_id, customer_region) references pgshop.customer on delete cascade,"
                            + " constraint orders_parent_fk foreign key (parent_id) references pgshop.orders)",
                    "create index orders_amount_ix on pgshop.orders (amount)",
                    // card lists the key columns in another order than the table's, after a dropped column.
                    "create table pgshop.card (id int primary key, old_code int, customer_region char(2), customer_id int, unique (customer_id, customer_region),"
                            + " constraint card_customer_fk foreign key (customer_id, customer_region) references pgshop.customer)",
                    "alter table pgshop.card drop column old_code",
                    "create view pgshop.big_orders as select id, amount from pgshop.orders where amount > 100",
                    "create sequence pgshop.pgshop_invoice_seq start 100 increment 5 minvalue 10 maxvalue 100000",
                    "comment on sequence pgshop.pgshop_invoice_seq is 'Invoice numbers'",
                    "create schema pgnotes",
                    "create table pgnotes.note (id int primary key, order_id int constraint note_order_fk references pgshop.orders)",
                    // A relation named as the sequence, in another schema.
                    "create table pgnotes.pgshop_invoice_seq (id int)",
                    // Rewrites the tables, so that their file nodes differ from their object ids.
                    "truncate pgshop.customer cascade"}) {
                // A failing statement throws out of this @BeforeAll and fails every test of the
                // class.
                statement.execute(sql);
            }
        }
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
    void readsSchemaThroughMain() throws Exception {
        File modelFile = dir.resolve("model.xml").toFile();
        // With -schema pgshop, pgnotes.note and its key into orders are left out.
        ProgramRun run = ProgramRun.main("-url", URL, "-user", "postgres", "-password", "postgres", "-schema", "pgshop", "-o", modelFile.getPath());
        // pgshop alone gives these counts: customer, orders and card, the view, the references
        // orders_customer_fk, orders_parent_fk and card_customer_fk, and the one sequence, which
        // the same-named table in pgnotes does not double.
        for (String count : new String[]{"3  table(s)", "1  view(s)", "3  reference(s)", "1  sequence(s)"}) {
            assertTrue(run.out.contains(count), run.out);
        }
        DatabaseModel model = ProgramRun.readModel(modelFile);

        Table customer = ProgramRun.table(model, "customer");
        assertEquals("Buyers", customer.getDescription());
        // Type names keep their declared sizes in lower-case short form, such as char(2),
        // varchar(40) and numeric(10,2).
        assertEquals("char(2)", customer.getColumns().getColumn().get(1).getType());
        assertEquals("varchar(40)", customer.getColumns().getColumn().get(2).getType());
        assertEquals("Full name", customer.getColumns().getColumn().get(2).getDescription());
        assertEquals("customer_email_uq", customer.getAlternateKeys().getAlternateKey().get(0).getName());
        TableCheck check = customer.getTableChecks().getTableCheck().get(0);
        assertEquals("name_len", check.getName());
        // The expression is the text the server gives back, with the cast to text it adds, not the
        // text of the create statement.
        assertEquals("(length((name)::text) > 1)", check.getCheckExpression());

        Table orders = ProgramRun.table(model, "orders");
        assertEquals("numeric(10,2)", orders.getColumns().getColumn().get(3).getType());
        List<String> indexNames = new ArrayList<>();
        for (Index index : orders.getIndexes().getIndex()) {
            indexNames.add(index.getName());
        }
        // Only the created index is listed, not the one behind the primary key.
        assertEquals(Arrays.asList("orders_amount_ix"), indexNames);

        Reference toCustomer = reference(model, "orders_customer_fk");
        assertEquals(ConstraintAction.CASCADE, toCustomer.getOnDeleteAction());
        // The composite key to customer keeps both of its columns.
        assertEquals(2, toCustomer.getReferenceColumns().getReferenceColumn().size());
        Reference toParent = reference(model, "orders_parent_fk");
        // The self reference on orders gets the role names ParentRole1 and ChildRole1.
        assertEquals("ParentRole1", toParent.getPKRole());
        assertEquals("ChildRole1", toParent.getFKRole());

        // The view query is the server's rewritten text, in which the table is qualified by its
        // schema.
        assertTrue(model.getViews().getView().get(0).getSQLQuery().contains("FROM pgshop.orders"));
        Sequence sequence = model.getSequences().getSequence().get(0);
        // Start, increment, minimum, maximum and the comment all come from pgshop's sequence; the
        // table in pgnotes that shares its name does not disturb these values.
        assertEquals(Arrays.asList("pgshop_invoice_seq", "100", "5", "10", "100000", "Invoice numbers"), Arrays.asList(sequence.getName(),
                sequence.getStartWith(), sequence.getIncrementBy(), sequence.getMinValue(), sequence.getMaxValue(), sequence.getDescription()));
    }

    @Test
    void readsEverySchemaWithConnectionPropertiesFile() throws Exception {
        // The properties file supplies user and password, and -password is given as well, so the
        // run reports on standard error that the command-line value wins.
        Path properties = Files.write(dir.resolve("connection.properties"), Arrays.asList("user=postgres", "password=postgres"));
        File modelFile = dir.resolve("model.xml").toFile();
        ProgramRun run = ProgramRun.main("-url", URL, "-connection_properties", properties.toString(), "-password", "postgres", "-o", modelFile.getPath());
        assertTrue(run.err.contains("overrides the password value given in connection properties file"), run.err);
        DatabaseModel model = ProgramRun.readModel(modelFile);
        // Without -schema one query reads every schema's foreign keys, this one across two schemas.
        Reference noteToOrder = reference(model, "note_order_fk");
        // note_order_fk crosses from pgnotes into pgshop and is still kept.
        assertEquals("orders", ((Table) noteToOrder.getPKTable()).getName());
        assertEquals("note", ((Table) noteToOrder.getFKTable()).getName());
        // The helper throws when the name is missing, so this call on its own asserts that the
        // reference exists.
        reference(model, "orders_customer_fk");
    }

    @Test
    void wrongPasswordEndsWithConnectionMessage() {
        // The exception leaves Main.main and passes through ProgramRun.main, whose finally block
        // still restores the standard streams.
        MetadataException error = assertThrows(MetadataException.class, () -> ProgramRun.main(
                "-url", URL, "-user", "postgres", "-password", "wrong", "-o", dir.resolve("model.xml").toString()));
        assertEquals("Unable to connect to database " + URL, error.getMessage());
        // The cause keeps the driver's own message about the failed password.
        assertTrue(error.getCause().getMessage().contains("password authentication failed"), error.getCause().getMessage());
    }

    @Test
    void upperCaseSchemaFilterReadsChecksOneToOneReferencesAndSequences() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("user", "postgres");
        properties.setProperty("password", "postgres");
        // PostgreSQL folds unquoted names to lower case, so the reader lower-cases the filter in
        // its own reference and sequence queries.
        SchemaModel model = ModelReader.createReader(URL, properties, null, Arrays.asList("PGSHOP"), null, false, 0).readModel();
        // The upper-case filter still gives pgshop's three tables, one sequence and three
        // references.
        assertEquals(3, model.getTables().size());
        assertEquals(1, model.getSequences().size());
        assertEquals(3, model.getReferences().size());
        for (ReferenceModel reference : model.getReferences()) {
            // card's foreign key columns are exactly its unique key's conkey {4,3}: one to one.
            assertEquals(!reference.getName().equals("card_customer_fk"), reference.isOneToMany(), reference.getName());
        }
        List<String> checks = new ArrayList<>();
        for (Table2 table : model.getTables()) {
            for (CheckModel check : table.getChecks()) {
                checks.add(table.getName() + " " + check.getName() + " " + check.getExpression());
            }
        }
        // Across all three tables exactly one check is returned, so the NOT NULL columns add no
        // check entries.
        assertEquals(Arrays.asList("customer name_len (length((name)::text) > 1)"), checks);
    }
}

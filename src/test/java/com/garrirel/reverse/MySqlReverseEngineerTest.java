/*
 * Builds two MySQL databases once, then runs the program through ProgramRun.main against
 * reverse_shop and checks the XML model it wrote, along with direct calls to the reader's type and
 * key-naming rules. createDatabases must finish before any test, since every run reads the tables
 * it creates. run and modelFile share the per-test temporary folder, so a second run in one test
 * overwrites model.xml and readModel then sees only the latest output. The column and reference
 * helpers fail the test with an AssertionError when a name is missing instead of returning null.
 */
package com.garrirel.reverse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.quaralia.dbwm.model.AlternateKey;
import pl.quaralia.dbwm.model.Column;
import pl.quaralia.dbwm.model.ConstraintAction;
import pl.quaralia.dbwm.model.DatabaseModel;
import pl.quaralia.dbwm.model.Index;
import pl.quaralia.dbwm.model.Reference;
import pl.quaralia.dbwm.model.Table;
import pl.quaralia.dbwm.model.View;

/**
 * The MySQL job against the MariaDB server that .ci/mariadb starts, and the rules of its reader.
 * A server that is down fails these tests rather than skipping them.
 */
class MySqlReverseEngineerTest {

    /**
     * A system property wins over the environment variable of the same name, and 33061 is used
     * only when neither is set.
     */
    private static final String PORT = System.getProperty("MARIADB_PORT", System.getenv().getOrDefault("MARIADB_PORT", "33061"));
    private static final String URL = "jdbc:mysql://127.0.0.1:" + PORT + "/reverse_shop";

    /**
     * JUnit gives each test a new folder, so no model.xml survives from one test to the next.
     */
    @TempDir
    Path dir;

    /**
     * Dropping before creating lets a rerun start from the same state; reverse_other exists only
     * so that the -schema test has a second database holding a table.
     */
    @BeforeAll
    static void createDatabases() throws Exception {
        try (Connection connection = DriverManager.getConnection(URL.replace("reverse_shop", ""), "reverse", "reverse");
             Statement statement = connection.createStatement()) {
            // The statements run in this order because customer must exist before the keys of
            // order_line and passport refer to it, and order_line before the view selects from it.
            // customer has a self reference, two unique keys and one plain index; passport's
            // customer_id is both unique and a foreign key, which makes that reference one to one.
            for (String sql : new String[]{
                    "drop database if exists reverse_shop",
                    "drop database if exists reverse_other",
                    "create database reverse_shop",
                    "create database reverse_other",
                    "create table reverse_other.thing (id int primary key) engine=InnoDB",
                    "create table reverse_shop.customer (id int unsigned not null auto_increment primary key,"
                            + " email varchar(80) not null comment 'Login e-mail', code char(3), name varchar(40), parent_id int unsigned,"
                            + " constraint uq_customer_email unique (email), constraint uq_customer_code unique (code), index ix_customer_name (name),"
                            + " constraint fk_customer_parent foreign key (parent_id) references reverse_shop.customer (id)) engine=InnoDB comment 'Buyers'",
                    "create table reverse_shop.order_line (order_no int not null, line_no int not null, customer_id int unsigned, qty decimal(10,2),"
                            + " primary key (order_no, line_no), constraint fk_line_customer foreign key (customer_id)"
                            + " references reverse_shop.customer (id) on delete set null) engine=InnoDB",
                    "create table reverse_shop.passport (no varchar(20) not null primary key, customer_id int unsigned not null,"
                            + " constraint uq_passport_customer unique (customer_id), constraint fk_passport_customer foreign key (customer_id)"
                            + " references reverse_shop.customer (id)) engine=InnoDB",
                    "create view reverse_shop.big_lines as select order_no, line_no, qty from reverse_shop.order_line where qty > 10"}) {
                // A failing statement throws out of this @BeforeAll, which fails every test of the
                // class.
                statement.execute(sql);
            }
        }
    }

    /**
     * Linear search by exact, case-sensitive name over the table's columns.
     */
    private static Column column(Table table, String name) {
        for (Column column : table.getColumns().getColumn()) {
            if (column.getName().equals(name)) {
                return column;
            }
        }
        throw new AssertionError("no column " + name);
    }

    /**
     * Searches the references of the whole model, not of one table.
     */
    private static Reference reference(DatabaseModel model, String name) {
        for (Reference reference : model.getReferences().getReference()) {
            if (reference.getName().equals(name)) {
                return reference;
            }
        }
        throw new AssertionError("no reference " + name);
    }

    /** Runs the program on the test database with the given extra arguments. */
    private ProgramRun run(String... extraArgs) throws Exception {
        // The fixed arguments come first and the extra ones are appended, so run("-schema",
        // "reverse_shop") passes "... -o <folder>/model.xml -schema reverse_shop".
        List<String> args = new ArrayList<>(List.of("-url", URL, "-user", "reverse", "-password", "reverse", "-o", modelFile().getPath()));
        Collections.addAll(args, extraArgs);
        return ProgramRun.main(args.toArray(new String[0]));
    }

    private File modelFile() {
        return dir.resolve("model.xml").toFile();
    }

    @Test
    void readsTheDatabaseThroughMain() throws Exception {
        ProgramRun run = run("-schema", "reverse_shop");
        // The summary lines carry two spaces before the noun; all three counts are checked in one
        // assertion whose message prints the whole output.
        assertTrue(run.out.contains("3  table(s)") && run.out.contains("1  view(s)") && run.out.contains("3  reference(s)"), run.out);
        DatabaseModel model = ProgramRun.readModel(modelFile());

        Table customer = ProgramRun.table(model, "customer");
        assertEquals("Buyers", customer.getDescription());
        // An unsigned int is written with its display width before UNSIGNED, the same form that
        // movesTheLengthBeforeUnsigned checks on decorateType.
        assertEquals("INT(10) UNSIGNED", column(customer, "id").getType());
        assertEquals("Login e-mail", column(customer, "email").getDescription());
        List<String> keyNames = new ArrayList<>();
        for (AlternateKey key : customer.getAlternateKeys().getAlternateKey()) {
            keyNames.add(key.getName());
        }
        // The expected list is in exactly this order, code before email, which is not the order in
        // which the keys were declared.
        assertEquals(List.of("uq_customer_code", "uq_customer_email"), keyNames);
        List<String> indexNames = new ArrayList<>();
        for (Index index : customer.getIndexes().getIndex()) {
            indexNames.add(index.getName());
        }
        // The index list keeps the plain index but holds neither the primary key's PRIMARY nor the
        // unique key that already appears as an alternate key.
        assertTrue(indexNames.contains("ix_customer_name") && !indexNames.contains("PRIMARY") && !indexNames.contains("uq_customer_email"), indexNames.toString());
        Table orderLine = ProgramRun.table(model, "order_line");
        // Both columns of the composite primary key carry the PK flag.
        assertTrue(column(orderLine, "order_no").isPK() && column(orderLine, "line_no").isPK());

        Reference parent = reference(model, "fk_customer_parent");
        // The self reference gets the role names ParentRole1 and ChildRole1, and 0..* because
        // parent_id is not unique.
        assertEquals("ParentRole1/ChildRole1/0..*", parent.getPKRole() + "/" + parent.getFKRole() + "/" + parent.getCardinality());
        Reference line = reference(model, "fk_line_customer");
        assertEquals(ConstraintAction.SET_NULL, line.getOnDeleteAction());
        assertEquals(orderLine, line.getFKTable());
        // passport.customer_id is unique, so its reference to customer is 0..1.
        assertEquals("0..1", reference(model, "fk_passport_customer").getCardinality());

        View view = model.getViews().getView().get(0);
        // A view without a comment gets an empty description, not null.
        assertEquals("", view.getDescription());
        // The server hands back the view's query with fully qualified, backquoted names, so the
        // check looks for that form and not for the text of the create statement.
        assertTrue(view.getSQLQuery().contains("`reverse_shop`.`order_line`.`qty` > 10"), view.getSQLQuery());
    }

    @Test
    void takesOnlyTheDatabasesNamedBySchema() throws Exception {
        // Without -schema every table of the URL's database is read, and no other database's.
        run();
        DatabaseModel all = ProgramRun.readModel(modelFile());
        // Three tables of reverse_shop; reverse_other.thing is not among them.
        assertEquals(3, all.getTables().getTable().size());
        // A -schema naming another database keeps none of the URL's tables.
        run("-schema", "reverse_other");
        DatabaseModel other = ProgramRun.readModel(modelFile());
        assertTrue(other.getTables().getTable().isEmpty() && other.getViews().getView().isEmpty());
    }

    @Test
    void movesTheLengthBeforeUnsigned() {
        MySqlReverseEngineer reader = new MySqlReverseEngineer(URL, new Properties(), null, List.of(), null, false, 0);
        // A length written after UNSIGNED moves in front of it, "BIGINT UNSIGNED(20)" to
        // "BIGINT(20) UNSIGNED", while a type without a length or without UNSIGNED is returned
        // unchanged.
        assertEquals("BIGINT(20) UNSIGNED", reader.decorateType("BIGINT UNSIGNED(20)"));
        assertEquals("BIGINT UNSIGNED", reader.decorateType("BIGINT UNSIGNED"));
        assertEquals("VARCHAR(20)", reader.decorateType("VARCHAR(20)"));
    }

    /** A one-row result set of reference columns, answering only getString, getShort and wasNull. */
    private static ResultSet row(String fkName, String pkName, int keySequence) {
        // The keys are the column labels of JDBC's imported-key metadata.
        Map<String, Object> values = new HashMap<>();
        values.put("FK_NAME", fkName);
        values.put("PK_NAME", pkName);
        // KEY_SEQ is stored as a Short because a proxy must return the wrapper of the method's
        // primitive return type; an Integer here would make getShort throw ClassCastException.
        values.put("KEY_SEQ", (short) keySequence);
        // Every call except wasNull is answered by looking up its first argument as a String, so a
        // getter called by column index would fail on the cast and one called without arguments
        // would fail on args[0].
        return (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(), new Class<?>[]{ResultSet.class},
                (proxy, method, args) -> method.getName().equals("wasNull") ? false : values.get((String) args[0]));
    }

    @Test
    void numbersUnnamedKeysPerKey() throws Exception {
        MySqlReverseEngineer reader = new MySqlReverseEngineer(URL, new Properties(), null, List.of(), null, false, 0);
        // Two unnamed two-column keys, then a named one: each column of a key shares its number.
        List<String> names = new ArrayList<>();
        // A KEY_SEQ of 1 starts a new key: rows one and two form the first unnamed key, rows three
        // and four the second, and the last row names its own keys.
        for (ResultSet rs : new ResultSet[]{row(null, null, 1), row(null, null, 2), row(null, null, 1), row(null, null, 2), row("fk_named", "PRIMARY", 1)}) {
            names.add(reader.getFkName(rs) + "/" + reader.getPkName(rs));
        }
        // Unnamed foreign and primary keys both take the name key followed by the key's number
        // counted from 1, while a named key keeps the names the row gives.
        assertEquals(List.of("key1/key1", "key1/key1", "key2/key2", "key2/key2", "fk_named/PRIMARY"), names);
    }
}

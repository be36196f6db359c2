/*
 * Tests the DB2 path of the program from end to end. fill runs DDL scripts into an H2 file
 * database in the test's temporary folder and returns a jdbc:db2 URL over the same file path. The
 * program is then run on that URL with the StandInDriver class, and ProgramRun.readModel reads the
 * written model.xml back for checks. The SHOP and FOREIGN_KEYS arrays are scripts that fill runs
 * in the order they are passed. Because JUnit gives each test a fresh folder, "db" and "model.xml"
 * start empty in every test.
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

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.quaralia.dbwm.model.AlternateKey;
import pl.quaralia.dbwm.model.AlternateKeyColumn;
import pl.quaralia.dbwm.model.Column;
import pl.quaralia.dbwm.model.DatabaseModel;
import pl.quaralia.dbwm.model.Index;
import pl.quaralia.dbwm.model.Reference;
import pl.quaralia.dbwm.model.Sequence;
import pl.quaralia.dbwm.model.Table;
import pl.quaralia.dbwm.model.TableCheck;

/**
 * The DB2 job on the stand-in server of stubs/: an H2 file database filled through H2's own JDBC
 * URL in MODE=DB2, then read through jdbc:db2:// URLs by the stand-in driver. Also the rules of
 * the DB2 reader.
 */
class Db2DatabaseReaderTest {

    /**
     * Class name handed to the program through -driver on every run in this class, always together
     * with a jdbc:db2 URL that fill returned.
     */
    private static final String DRIVER = "com.garrirel.standin.StandInDriver";

    /** The acceptance schema without its foreign keys, which FOREIGN_KEYS adds. */
    private static final String[] SHOP = {
            "create schema SHOP",
            "create table SHOP.CUSTOMER (REGION char(2) not null, CUST_NO integer not null, NAME varchar(40) not null,"
                    + " EMAIL varchar(80), CREDIT decimal(10,2), JOINED timestamp, REFERRER_REGION char(2), REFERRER_NO integer,"
                    + " constraint CUSTOMER_PK primary key (REGION, CUST_NO), constraint CUSTOMER_EMAIL_UK unique (EMAIL),"
                    + " constraint CUSTOMER_CREDIT_CK check (CREDIT >= 0))",
            "create index SHOP.CUSTOMER_NAME_IX on SHOP.CUSTOMER (NAME)",
            "create table SHOP.LOYALTY_CARD (CARD_NO integer not null primary key, REGION char(2) not null,"
                    + " CUST_NO integer not null, constraint CARD_CUSTOMER_UK unique (REGION, CUST_NO))",
            "create table SHOP.ORDERS (ORDER_NO bigint not null primary key, REGION char(2) not null, CUST_NO integer not null,"
                    + " PLACED date)",
            "create view SHOP.BIG_CUSTOMER as select REGION, CUST_NO, NAME from SHOP.CUSTOMER where CREDIT > 1000",
            "create sequence SHOP.ORDER_SEQ start with 100 increment by 10 minvalue 100 maxvalue 999999 cycle"};

    /**
     * Must run after SHOP, because its ALTER statements name tables that SHOP creates. A
     * REFERENCES clause without a column list targets the primary key, so the first three keys
     * point at (REGION, CUST_NO) of CUSTOMER.
     */
    private static final String[] FOREIGN_KEYS = {
            "alter table SHOP.CUSTOMER add constraint CUSTOMER_REFERRER_FK foreign key (REFERRER_REGION, REFERRER_NO)"
                    + " references SHOP.CUSTOMER",
            "alter table SHOP.LOYALTY_CARD add constraint CARD_CUSTOMER_FK foreign key (REGION, CUST_NO) references SHOP.CUSTOMER",
            "alter table SHOP.ORDERS add constraint ORDERS_CUSTOMER_FK foreign key (REGION, CUST_NO) references SHOP.CUSTOMER",
            // REGION alone is only the first column of a two-column unique key, so it is not unique.
            "create table SHOP.AREA (CODE char(2) not null primary key)",
            "create table SHOP.OFFICE (REGION char(2) not null, SEAT integer not null, constraint OFFICE_UK unique (REGION, SEAT),"
                    + " constraint OFFICE_AREA_FK foreign key (REGION) references SHOP.AREA)"};

    /**
     * JUnit injects a new temporary folder before each test, and fill and run both resolve their
     * files inside it.
     */
    @TempDir
    Path dir;

    /** Fills the H2 file database "db" in the temporary folder and returns its stand-in URL. */
    private String fill(String[]... scripts) throws Exception {
        // The same path serves as the H2 file name here and as the database part of the returned
        // jdbc:db2 URL.
        String path = dir.resolve("db").toString();
        try (Connection connection = DriverManager.getConnection("jdbc:h2:" + path + ";MODE=DB2", "db2inst1", "secret");
             Statement statement = connection.createStatement()) {
            // Scripts run in argument order, and each script's statements run in array order, on
            // one Statement. A failing statement throws out of fill, and under JDBC's default
            // auto-commit the statements before it stay applied.
            for (String[] script : scripts) {
                for (String sql : script) {
                    statement.execute(sql);
                }
            }
        }
        // The try block has already closed the H2 connection when the URL is handed on to the
        // program.
        return "jdbc:db2://" + path;
    }

    /**
     * Runs the program on the listed schemas and returns the parsed model. -schema is placed last
     * so that every extra argument follows it; for example, run(url, "a", "b") ends with -schema a
     * b.
     */
    private DatabaseModel run(String url, String... schemas) throws Exception {
        File modelFile = dir.resolve("model.xml").toFile();
        List<String> args = new ArrayList<>(Arrays.asList("-url", url, "-user", "db2inst1", "-password", "secret",
                "-driver", DRIVER, "-o", modelFile.getPath(), "-schema"));
        args.addAll(Arrays.asList(schemas));
        ProgramRun run = ProgramRun.main(args.toArray(new String[0]));
        // Any WARNINGS line fails the test, and run.out is passed as the failure message so the
        // warnings show in the report.
        assertFalse(run.out.contains("WARNINGS"), run.out);
        return ProgramRun.readModel(modelFile);
    }

    /**
     * Looks the reference up by exact name and returns its cardinality text. It throws instead of
     * returning null, so a foreign key that was not read fails with its name.
     */
    private static String cardinality(DatabaseModel model, String name) {
        for (Reference reference : model.getReferences().getReference()) {
            if (reference.getName().equals(name)) {
                return reference.getCardinality();
            }
        }
        throw new AssertionError("no reference " + name);
    }

    /**
     * Reads SHOP without FOREIGN_KEYS, which is why "0  reference(s)" is expected. It calls
     * ProgramRun.main directly instead of run, so the WARNINGS check does not apply here.
     */
    @Test
    void readsSchemaThroughStandIn() throws Exception {
        String url = fill(SHOP);
        File modelFile = dir.resolve("model.xml").toFile();
        ProgramRun run = ProgramRun.main("-url", url, "-user", "db2inst1", "-password", "secret", "-driver", DRIVER,
                "-schema", "SHOP", "-o", modelFile.getPath());
        for (String count : new String[]{"3  table(s)", "1  view(s)", "0  reference(s)", "1  sequence(s)"}) {
            assertTrue(run.out.contains(count), run.out);
        }
        DatabaseModel model = ProgramRun.readModel(modelFile);

        Table customer = ProgramRun.table(model, "CUSTOMER");
        List<String> types = new ArrayList<>();
        for (Column column : customer.getColumns().getColumn()) {
            types.add(column.getName() + " " + column.getType() + (column.isPK() ? " PK" : ""));
        }
        // Types come back in the engine's own spelling: char(2) becomes CHARACTER(2) and
        // varchar(40) becomes CHARACTER VARYING(40). Both columns of the two-column primary key
        // carry PK.
        assertEquals(Arrays.asList("REGION CHARACTER(2) PK", "CUST_NO INTEGER PK", "NAME CHARACTER VARYING(40)",
                "EMAIL CHARACTER VARYING(80)", "CREDIT DECIMAL(10,2)", "JOINED TIMESTAMP", "REFERRER_REGION CHARACTER(2)",
                "REFERRER_NO INTEGER"), types);
        assertEquals("CUSTOMER_EMAIL_UK", customer.getAlternateKeys().getAlternateKey().get(0).getName());
        // The engine's unique indexes behind the primary and unique keys are left to the keys.
        List<String> indexes = new ArrayList<>();
        for (Index index : customer.getIndexes().getIndex()) {
            indexes.add(index.getName());
        }
        assertEquals(Arrays.asList("CUSTOMER_NAME_IX"), indexes);
        TableCheck check = customer.getTableChecks().getTableCheck().get(0);
        // The check expression is the engine's rewritten text, with the column quoted and the
        // literal cast, not the source text CREDIT >= 0.
        assertEquals(Arrays.asList("CUSTOMER_CREDIT_CK", "\"CREDIT\" >= CAST(0 AS NUMERIC(1))"),
                Arrays.asList(check.getName(), check.getCheckExpression()));
        assertEquals("ORDERS", ProgramRun.table(model, "ORDERS").getName());
        assertEquals("CARD_CUSTOMER_UK", ProgramRun.table(model, "LOYALTY_CARD").getAlternateKeys().getAlternateKey().get(0).getName());

        // The view query is also the engine's rewritten text, in which the schema and table names
        // are quoted.
        assertTrue(model.getViews().getView().get(0).getSQLQuery().contains("FROM \"SHOP\".\"CUSTOMER\""));
        Sequence sequence = model.getSequences().getSequence().get(0);
        // Every sequence number is compared as text and the cycle flag as a boolean, matching the
        // CREATE SEQUENCE in SHOP: start 100, step 10, range 100 to 999999, cycling.
        assertEquals(Arrays.asList("ORDER_SEQ", "100", "10", "100", "999999", true), Arrays.asList(sequence.getName(),
                sequence.getStartWith(), sequence.getIncrementBy(), sequence.getMinValue(), sequence.getMaxValue(), sequence.isCycle()));
    }

    /**
     * A reference whose columns are all of a unique key is one-to-one; the first columns of a longer
     * unique key are not.
     */
    @Test
    void referenceToUniqueColumnsIsOneToOne() throws Exception {
        // CARD_CUSTOMER_FK covers exactly the two columns of CARD_CUSTOMER_UK, so it gives 0..1.
        // ORDERS has no unique key on its REGION and CUST_NO, and CUSTOMER has none on its
        // referrer columns. OFFICE_AREA_FK uses REGION, which is only the first of OFFICE_UK's two
        // columns.
        DatabaseModel model = run(fill(SHOP, FOREIGN_KEYS), "SHOP");
        assertEquals("0..1", cardinality(model, "CARD_CUSTOMER_FK"));
        assertEquals("0..*", cardinality(model, "CUSTOMER_REFERRER_FK"));
        assertEquals("0..*", cardinality(model, "ORDERS_CUSTOMER_FK"));
        assertEquals("0..*", cardinality(model, "OFFICE_AREA_FK"));
    }

    @Test
    void catalogRowsAreTakenPerTableAndSchema() throws Exception {
        // Both schemas hold a table named T, so keys, checks and sequences read per table must
        // also be told apart by schema, or A's rows would land on B's T as well.
        String url = fill(new String[]{
                "create schema A",
                "create table A.T (ID integer not null primary key, CODE char(3), constraint A_CODE_UK unique (CODE),"
                        + " constraint A_CODE_CK check (CODE <> 'XXX'))",
                "create sequence A.A_SEQ cycle",
                "create schema B",
                "create table B.T (ID integer not null primary key, CODE char(3), NAME varchar(9),"
                        + " constraint B_NAME_UK unique (NAME, CODE), constraint B_NAME_CK check (NAME <> 'X'))",
                "create view B.V as select NAME from B.T",
                "create sequence B.B_SEQ start with 5 minvalue 2 maxvalue 50"});
        // Schema names are matched in upper case, as DB2 keeps unquoted names.
        DatabaseModel model = run(url, "a", "b");

        List<String> tables = new ArrayList<>();
        for (Table table : model.getTables().getTable()) {
            for (AlternateKey key : table.getAlternateKeys().getAlternateKey()) {
                List<String> keyColumns = new ArrayList<>();
                for (AlternateKeyColumn column : key.getColumns()) {
                    keyColumns.add(((Column) column.getColumn()).getName());
                }
                tables.add(key.getName() + " " + keyColumns);
            }
            for (TableCheck check : table.getTableChecks().getTableCheck()) {
                tables.add(check.getName());
            }
        }
        // The expected order has A's table before B's, and within each table the keys before the
        // checks. B_NAME_UK keeps its declared column order: NAME, then CODE.
        assertEquals(Arrays.asList("A_CODE_UK [CODE]", "A_CODE_CK", "B_NAME_UK [NAME, CODE]", "B_NAME_CK"), tables);
        // The whole query text is compared here, including its line break and four-space indent.
        assertEquals("SELECT\n    \"NAME\"\nFROM \"B\".\"T\"", model.getViews().getView().get(0).getSQLQuery());

        // One query per listed schema. Without a start column the start is the minimum value, and
        // only 'Y' turns cycling on.
        List<List<Object>> sequences = new ArrayList<>();
        for (Sequence sequence : model.getSequences().getSequence()) {
            sequences.add(Arrays.asList(sequence.getName(), sequence.getStartWith(), sequence.getMinValue(), sequence.isCycle()));
        }
        // A_SEQ declares only cycle and comes back with start and minimum both 1. B_SEQ declares
        // start with 5 and minvalue 2, yet its expected start is "2", its minimum value. It
        // declares no cycle, so it comes back false.
        assertEquals(Arrays.asList(Arrays.asList("A_SEQ", "1", "1", true), Arrays.asList("B_SEQ", "2", "2", false)), sequences);
    }
}

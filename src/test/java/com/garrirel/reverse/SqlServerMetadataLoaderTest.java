package com.garrirel.reverse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.quaralia.dbwm.model.Column;
import pl.quaralia.dbwm.model.ConstraintAction;
import pl.quaralia.dbwm.model.DatabaseModel;
import pl.quaralia.dbwm.model.Index;
import pl.quaralia.dbwm.model.IndexColumn;
import pl.quaralia.dbwm.model.Property;
import pl.quaralia.dbwm.model.Reference;
import pl.quaralia.dbwm.model.Sequence;
import pl.quaralia.dbwm.model.Table;
import pl.quaralia.dbwm.model.TableCheck;

/**
 * The SQL Server job on the stand-in server of stubs/: an H2 file database filled through H2's own
 * JDBC URL, then read through a jdbc:sqlserver:// URL by the stand-in driver. Also the rules of
 * the SQL Server reader.
 */
class SqlServerMetadataLoaderTest {

    private static final String DRIVER = "com.garrirel.standin.StandInDriver";

    /**
     * JUnit gives each test method a new empty folder, so "sales" and model.xml never carry over
     * from one test to the next.
     */
    @TempDir
    Path dir;

    /** Fills the H2 file database "sales" in the temporary folder and returns its stand-in URL. */
    private String fill(String... statements) throws Exception {
        // The path has no extension: both this H2 URL and the returned URL use the same string, so
        // both open the same file.
        String path = dir.resolve("sales").toString();
        // Uses the mode the SQL Server dialect also opens with. The user and password match the
        // -user and -password passed to the program, since the database is created with them on
        // this first connection.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:" + path + ";MODE=MSSQLServer", "sa", "secret");
             Statement statement = connection.createStatement()) {
            // Statements run in the order given, so schemas and referenced tables must come first.
            // Any failing statement throws before the program runs.
            for (String sql : statements) {
                statement.execute(sql);
            }
        }
        return "jdbc:sqlserver://" + path;
    }

    /**
     * Finds a reference by exact, case-sensitive name. The names come back upper-case because H2
     * folds unquoted identifiers.
     */
    private static Reference reference(DatabaseModel model, String name) {
        for (Reference reference : model.getReferences().getReference()) {
            if (reference.getName().equals(name)) {
                return reference;
            }
        }
        // Fails the test and names the missing reference, rather than returning null.
        throw new AssertionError("no reference " + name);
    }

    @Test
    void readsDboThroughStandIn() throws Exception {
        // Three dbo tables and one table in schema other. The expected count of three tables shows
        // that other.audit does not reach the model. fk_customer_region names no target columns,
        // so it points at region's primary key.
        String url = fill(
                "create schema dbo",
                "create table dbo.region (code varchar(10), part int, name nvarchar(40) not null, budget decimal(12,2),"
                        + " parent_code varchar(10), parent_part int, constraint pk_region primary key (code, part),"
                        + " constraint uq_region_name unique (name), constraint ck_region_budget check (budget >= 0),"
                        + " constraint fk_region_parent foreign key (parent_code, parent_part) references dbo.region (code, part))",
                "create table dbo.customer (id int identity(100, 5) primary key, name nvarchar(50), code varchar(10), part int,"
                        + " created datetime, constraint fk_customer_region foreign key (code, part) references dbo.region on delete cascade)",
                "create index ix_customer_name on dbo.customer (name, created desc)",
                "create table dbo.note (id bigint primary key, customer_id int, body varchar(200), constraint fk_note_customer"
                        + " foreign key (customer_id) references dbo.customer (id) on update restrict on delete restrict)",
                "comment on table dbo.customer is 'People who buy'",
                "comment on column dbo.customer.name is 'Full name'",
                "create view dbo.rich_region as select code, part, name from dbo.region where budget > 1000",
                "create sequence dbo.order_seq start with 1 increment by 1 cache 20",
                "create schema other",
                "create table other.audit (id int primary key)");
        File modelFile = dir.resolve("model.xml").toFile();
        ProgramRun run = ProgramRun.main("-url", url, "-user", "sa", "-password", "secret", "-driver", DRIVER, "-o", modelFile.getPath());
        // Each summary line must appear exactly, including the two spaces between the number and
        // the word.
        for (String count : new String[]{"3  table(s)", "1  view(s)", "3  reference(s)", "1  sequence(s)"}) {
            assertTrue(run.out.contains(count), run.out);
        }
        assertFalse(run.out.contains("WARNINGS"), run.out);
        DatabaseModel model = ProgramRun.readModel(modelFile);

        Table customer = ProgramRun.table(model, "CUSTOMER");
        assertEquals("People who buy", customer.getDescription());
        // Index 0 is id, the first column declared. Its properties go into a TreeMap so that
        // toString prints them in a fixed order.
        Column id = customer.getColumns().getColumn().get(0);
        TreeMap<String, String> attributes = new TreeMap<>();
        for (Property property : id.getProperties().getProperty()) {
            attributes.put(property.getName(), property.getValue());
        }
        // Seed 100 and increment 5 come from identity(100, 5). "IDENTITY" sorts first because 'D'
        // comes before 'd' in string order.
        assertEquals("{IDENTITY=true, Identity increment=5, Identity seed=100}", attributes.toString());
        // Index 1 is name, which carries the text from "comment on column".
        assertEquals("Full name", customer.getColumns().getColumn().get(1).getDescription());
        // The foreign key's own index, which the engine makes, is not an index of SQL Server.
        assertEquals(1, customer.getIndexes().getIndex().size());
        Index index = customer.getIndexes().getIndex().get(0);
        // The primary key does not appear as an index either; only the index that was explicitly
        // created is left.
        assertEquals("IX_CUSTOMER_NAME", index.getName());
        List<String> indexColumns = new ArrayList<>();
        for (IndexColumn column : index.getColumns()) {
            // getColumn() is typed loosely, hence the cast. created was declared desc, so the
            // second entry must come out DESC.
            indexColumns.add(((Column) column.getColumn()).getName() + (column.isAscending() ? " ASC" : " DESC"));
        }
        assertEquals(Arrays.asList("NAME ASC", "CREATED DESC"), indexColumns);

        Table region = ProgramRun.table(model, "REGION");
        // The composite key (code, part) marks two columns as PK.
        assertEquals(2, region.getColumns().getColumn().stream().filter(Column::isPK).count());
        assertEquals("UQ_REGION_NAME", region.getAlternateKeys().getAlternateKey().get(0).getName());
        // The unique constraint shows up only as an alternate key. With the primary key and the
        // foreign-key index also absent, region lists no index at all.
        assertTrue(region.getIndexes().getIndex().isEmpty());
        TableCheck check = region.getTableChecks().getTableCheck().get(0);
        assertEquals("CK_REGION_BUDGET", check.getName());
        // Only the prefix is checked, because the clause comes back as H2 rewrote it, with the
        // column quoted and upper-cased.
        assertTrue(check.getCheckExpression().startsWith("\"BUDGET\" >="), check.getCheckExpression());

        Reference self = reference(model, "FK_REGION_PARENT");
        // A reference from a table to itself gets role names, and has two column pairs for the
        // composite key.
        assertEquals(Arrays.asList("ParentRole1", "ChildRole1", 2), Arrays.asList(self.getPKRole(), self.getFKRole(),
                self.getReferenceColumns().getReferenceColumn().size()));
        assertEquals(ConstraintAction.CASCADE, reference(model, "FK_CUSTOMER_REGION").getOnDeleteAction());
        // RESTRICT is read as no action.
        Reference restrict = reference(model, "FK_NOTE_CUSTOMER");
        assertEquals(Arrays.asList(ConstraintAction.NONE, ConstraintAction.NONE),
                Arrays.asList(restrict.getOnUpdateAction(), restrict.getOnDeleteAction()));

        // The view text is H2's stored form of the query, with quoted, schema-qualified names.
        assertTrue(model.getViews().getView().get(0).getSQLQuery().contains("FROM \"DBO\".\"REGION\""));
        Sequence sequence = model.getSequences().getSequence().get(0);
        // CACHE 20 gives hasCache true and cache "20". The sys.sequences view marks only a cache
        // above 1 as cached. The numbers come back as strings.
        assertEquals(Arrays.asList("ORDER_SEQ", "1", "1", true, "20"), Arrays.asList(sequence.getName(), sequence.getStartWith(),
                sequence.getIncrementBy(), sequence.isHasCache(), sequence.getCache()));
    }

    @Test
    void sequencesNeedServerVersion11() throws Exception {
        // The loader is built but never connected; only calls that take their metadata as an
        // argument are used.
        SqlServerMetadataLoader loader = new SqlServerMetadataLoader("jdbc:sqlserver://db", new Properties(), DRIVER,
                new ArrayList<String>(), null, false, 0);
        SchemaModel model = new SchemaModel();
        // Version 10: no sequence is read, so the loader's unopened connection is never used.
        loader.readSequences(metaData(10), model);
        assertTrue(model.getSequences().isEmpty());
        // A negative version makes the proxy throw SQLException, which readSequences reports as a
        // MetadataException with this message.
        MetadataException e = assertThrows(MetadataException.class, () -> loader.readSequences(metaData(-1), model));
        assertEquals("Unable to read database version", e.getMessage());
    }

    /** DatabaseMetaData that reports the major version, or fails to read it when that is negative. */
    private static DatabaseMetaData metaData(int majorVersion) {
        // The handler returns majorVersion for every method, whatever method is called. Only calls
        // that return int or Integer get a usable answer.
        return (DatabaseMetaData) Proxy.newProxyInstance(DatabaseMetaData.class.getClassLoader(),
                new Class<?>[]{DatabaseMetaData.class}, (proxy, method, args) -> {
                    if (majorVersion < 0) {
                        throw new SQLException("no version");
                    }
                    return majorVersion;
                });
    }

    @Test
    void viewSelectAndTypeRules() throws Exception {
        // A private static method reached through reflection, so invoke takes null as its target.
        Method extract = SqlServerMetadataLoader.class.getDeclaredMethod("extractViewSelect", String.class);
        extract.setAccessible(true);
        // The column list and the WITH options before AS are dropped; the text after AS is kept as
        // written.
        assertEquals("SELECT a, b AS c FROM dbo.t", extract.invoke(null,
                "CREATE VIEW dbo.v (a, c)\nWITH SCHEMABINDING, VIEW_METADATA\nAS\nSELECT a, b AS c FROM dbo.t"));
        // Lower-case keywords with no column list also match.
        assertEquals("select 1 as x", extract.invoke(null, "create view v as select 1 as x"));
        // A bracketed name does not match: the whole text is kept.
        assertEquals("CREATE VIEW [dbo].[v] AS SELECT 1", extract.invoke(null, "CREATE VIEW [dbo].[v] AS SELECT 1"));

        SqlServerMetadataLoader loader = new SqlServerMetadataLoader("jdbc:sqlserver://db", new Properties(), DRIVER,
                new ArrayList<String>(), null, false, 0);
        // The identity clause is cut from the type, while the size and scale of decimal stay.
        assertEquals("int", loader.decorateType("int identity(10)"));
        assertEquals("decimal(10,2)", loader.decorateType("decimal(10,2)"));
        assertFalse(loader.needsSize("INT"));
        assertTrue(loader.needsSize("float"));
        assertTrue(loader.needsSize("binary"));
        // float takes a size but no scale, while datetime2 takes a scale but no size.
        assertFalse(loader.needsScale("float"));
        assertFalse(loader.needsSize("datetime2"));
        assertTrue(loader.needsScale("datetime2"));
    }
}

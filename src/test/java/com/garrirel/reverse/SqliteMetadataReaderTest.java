/*
 * Checks the SQLite reader by running the program on SQLite files built from DDL in a temporary
 * folder. database() writes the statements into test.db and returns its URL. ProgramRun.main
 * writes the model, which is then read back. describeTables and describeReferences turn the model
 * into one sorted-independent line per table or reference, so each whole result is compared in one
 * assertion. The cases cover made-up foreign key names, keys and indexes, one-to-one detection,
 * filtering by table name, and a file that is not a database.
 */
package com.garrirel.reverse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.quaralia.dbwm.model.AlternateKey;
import pl.quaralia.dbwm.model.AlternateKeyColumn;
import pl.quaralia.dbwm.model.Column;
import pl.quaralia.dbwm.model.DatabaseModel;
import pl.quaralia.dbwm.model.Index;
import pl.quaralia.dbwm.model.IndexColumn;
import pl.quaralia.dbwm.model.Property;
import pl.quaralia.dbwm.model.Reference;
import pl.quaralia.dbwm.model.ReferenceColumn;
import pl.quaralia.dbwm.model.Table;

/**
 * Runs the SQLite job through Main on databases made here, and checks the rules of
 * SqliteMetadataReader: made-up foreign key names, the primary key index left out of the
 * alternate keys, and one-to-one detection.
 */
class SqliteMetadataReaderTest {

    /** Three tables, a view, a unique key, a plain index and four foreign keys. */
    private static final String[] SHOP = {
            "CREATE TABLE customer (id INTEGER PRIMARY KEY, email VARCHAR(80) NOT NULL UNIQUE, name TEXT,"
                    + " manager_id INTEGER REFERENCES customer(id))",
            "CREATE INDEX customer_name ON customer(name)",
            // The key lists its columns in another order than the table does.
            "CREATE TABLE orders (customer_id INTEGER NOT NULL REFERENCES customer(id), order_no INTEGER NOT NULL,"
                    + " total DECIMAL(10,2), PRIMARY KEY (order_no, customer_id))",
            "CREATE TABLE line (order_no INTEGER NOT NULL, customer_id INTEGER NOT NULL, product TEXT,"
                    + " FOREIGN KEY (customer_id) REFERENCES customer(id),"
                    + " FOREIGN KEY (order_no, customer_id) REFERENCES orders(order_no, customer_id))",
            "CREATE VIEW big_orders AS SELECT customer_id, total FROM orders WHERE total > 100"
    };

    /**
     * JUnit makes a new folder for each test, so test.db and model.xml start empty every time.
     */
    @TempDir
    Path dir;

    @Test
    void writesModelOfSqliteFile() throws Exception {
        File modelFile = dir.resolve("model.xml").toFile();
        // No -driver, -user or -password is given: the jdbc:sqlite: URL alone is enough for the
        // run.
        ProgramRun run = ProgramRun.main("-url", database(SHOP), "-o", modelFile.getPath());

        // The summary must match exactly, line breaks and three-space padding included. The four
        // references are manager_id, orders.customer_id and the two on line.
        assertTrue(run.out.contains("   3  table(s)\n   1  view(s)\n   4  reference(s)"), run.out);
        DatabaseModel model = ProgramRun.readModel(modelFile);
        // id is INTEGER PRIMARY KEY yet reported as nullable. The VARCHAR size is not part of the
        // type. The email UNIQUE becomes key sqlite_autoindex_customer_1, while the primary key's
        // own index is absent. orders marks both key columns as pk in table order, even though the
        // key lists order_no first.
        assertEquals(List.of(
                "customer: id INTEGER pk null, email VARCHAR not-null, name TEXT null, manager_id INTEGER null"
                        + " | key sqlite_autoindex_customer_1(email) | index customer_name(name)",
                "line: order_no INTEGER not-null, customer_id INTEGER not-null, product TEXT null",
                "orders: customer_id INTEGER pk not-null, order_no INTEGER pk not-null, total DECIMAL null"),
                describeTables(model));
        // Names fk1 and fk2 are numbered per table. Only the reference from customer to itself
        // gets roles; the others print empty roles as " / ". None of these foreign key columns has
        // a unique index, so every cardinality is 0..*.
        assertEquals(List.of(
                "customer.fk1(manager_id) -> customer(id) ParentRole1/ChildRole1 0..*",
                "line.fk1(customer_id) -> customer(id) / 0..*",
                "line.fk2(order_no, customer_id) -> orders(order_no, customer_id) / 0..*",
                "orders.fk1(customer_id) -> customer(id) / 0..*"),
                describeReferences(model));
        // The view comes back with its statement exactly as it was typed, not just the SELECT.
        assertEquals("CREATE VIEW big_orders AS SELECT customer_id, total FROM orders WHERE total > 100",
                model.getViews().getView().get(0).getSQLQuery());
    }

    @Test
    void findsOneToOneReferencesByUniqueIndexOnly() throws Exception {
        File modelFile = dir.resolve("model.xml").toFile();
        // passport's column and twin's pair (a, b) each carry a unique index on exactly their
        // foreign key columns. visit has only a plain index on person_id.
        ProgramRun.main("-url", database(
                "CREATE TABLE person (id INTEGER PRIMARY KEY, a INTEGER, b INTEGER, UNIQUE (a, b))",
                "CREATE TABLE passport (person_id INTEGER UNIQUE REFERENCES person(id))",
                "CREATE TABLE twin (a INTEGER, b INTEGER, UNIQUE (a, b), FOREIGN KEY (a, b) REFERENCES person(a, b))",
                "CREATE TABLE visit (person_id INTEGER REFERENCES person(id))",
                "CREATE INDEX visit_person ON visit(person_id)"), "-o", modelFile.getPath());

        // A unique index on the foreign key columns gives 0..1. The non-unique index on visit
        // leaves it at 0..*.
        assertEquals(List.of(
                "passport.fk1(person_id) -> person(id) / 0..1",
                "twin.fk1(a, b) -> person(a, b) / 0..1",
                "visit.fk1(person_id) -> person(id) / 0..*"),
                describeReferences(ProgramRun.readModel(modelFile)));
    }

    @Test
    void filtersTablesAndStopsOnFileThatIsNoDatabase() throws Exception {
        File modelFile = dir.resolve("model.xml").toFile();
        // The pattern keeps orders and line, so customer and the view are left out.
        ProgramRun run = ProgramRun.main("-url", database(SHOP), "-o", modelFile.getPath(),
                "-regexp", "orders|line", "-include-schema");

        // References to the filtered-out customer table are dropped without a warning; the names
        // are still counted per table.
        assertTrue(run.out.contains("   2  table(s)\n   0  view(s)\n   1  reference(s)"), run.out);
        // Dropping references to a table that was filtered out produces no warnings section.
        assertFalse(run.out.contains("WARNINGS"), run.out);
        DatabaseModel model = ProgramRun.readModel(modelFile);
        // Only line.fk2 is left, and it keeps the name fk2: the dropped line.fk1 still counts in
        // the per-table numbering.
        assertEquals(List.of("line.fk2(order_no, customer_id) -> orders(order_no, customer_id) / 0..*"),
                describeReferences(model));
        // SQLite reports no schema, so -include-schema adds no Schema property.
        for (Table table : model.getTables().getTable()) {
            // Checks every property of every table, so a Schema property on any table fails the
            // test and names that table.
            for (Property property : table.getProperties().getProperty()) {
                assertFalse(property.getName().equals("Schema"), table.getName());
            }
        }

        // A text file with a .db name, so that the URL looks valid but the content is not SQLite.
        Path notADatabase = Files.writeString(dir.resolve("notes.db"), "These are notes, not a database file.");
        MetadataException error = assertThrows(MetadataException.class, () -> ProgramRun.main(
                "-url", "jdbc:sqlite:" + notADatabase, "-o", dir.resolve("other.xml").toString()));
        // The failure surfaces when the table list is read, and the SQLite error is kept as the
        // cause.
        assertEquals("Could not read table list.", error.getMessage());
        assertTrue(error.getCause().getMessage().contains("not a database"), error.getCause().getMessage());
    }

    /** Makes a SQLite file in the temporary folder from the statements and returns its URL. */
    private String database(String... statements) throws Exception {
        // Always the same file name, so each test calls this only once; a second call would add to
        // the same database.
        String url = "jdbc:sqlite:" + dir.resolve("test.db");
        // Closing the connection before returning leaves a finished file for the program to open.
        try (Connection connection = DriverManager.getConnection(url);
             Statement statement = connection.createStatement()) {
            for (String sql : statements) {
                statement.execute(sql);
            }
        }
        return url;
    }

    private static List<String> describeTables(DatabaseModel model) {
        List<String> tables = new ArrayList<>();
        for (Table table : model.getTables().getTable()) {
            List<String> columns = new ArrayList<>();
            for (Column column : table.getColumns().getColumn()) {
                // Renders each column as "name TYPE [pk] null|not-null", then appends " | key
                // name(columns)" and " | index name(columns)" in model order.
                columns.add(column.getName() + " " + column.getType() + (column.isPK() ? " pk" : "")
                        + (column.isNullable() ? " null" : " not-null"));
            }
            String text = table.getName() + ": " + String.join(", ", columns);
            for (AlternateKey key : table.getAlternateKeys().getAlternateKey()) {
                List<String> names = new ArrayList<>();
                for (AlternateKeyColumn keyColumn : key.getColumns()) {
                    names.add(((Column) keyColumn.getColumn()).getName());
                }
                text += " | key " + key.getName() + "(" + String.join(", ", names) + ")";
            }
            for (Index index : table.getIndexes().getIndex()) {
                List<String> names = new ArrayList<>();
                for (IndexColumn indexColumn : index.getColumns()) {
                    names.add(((Column) indexColumn.getColumn()).getName());
                }
                text += " | index " + index.getName() + "(" + String.join(", ", names) + ")";
            }
            tables.add(text);
        }
        return tables;
    }

    private static List<String> describeReferences(DatabaseModel model) {
        List<String> references = new ArrayList<>();
        for (Reference reference : model.getReferences().getReference()) {
            List<String> fkColumns = new ArrayList<>();
            List<String> pkColumns = new ArrayList<>();
            for (ReferenceColumn column : reference.getReferenceColumns().getReferenceColumn()) {
                fkColumns.add(((Column) column.getFKColumn()).getName());
                pkColumns.add(((Column) column.getPKColumn()).getName());
            }
            // Renders a reference as "fktable.name(fk columns) -> pktable(pk columns)
            // pkRole/fkRole cardinality"; empty roles leave just "/".
            references.add(((Table) reference.getFKTable()).getName() + "." + reference.getName()
                    + "(" + String.join(", ", fkColumns) + ") -> " + ((Table) reference.getPKTable()).getName()
                    + "(" + String.join(", ", pkColumns) + ") " + reference.getPKRole() + "/" + reference.getFKRole()
                    + " " + reference.getCardinality());
        }
        // Sorting in natural order makes the comparison independent of the order the model lists
        // its references in.
        references.sort(null);
        return references;
    }
}

/*
 * Picks the dialect reader for a JDBC connection URL. createReader checks that the URL is not null
 * and starts with jdbc:, then takes the subprotocol that follows up to the next colon. When no
 * driver class is given it takes a default from driverClasses, then builds the reader whose branch
 * matches the subprotocol. The only state is the static driver map, filled once when the class
 * loads. Every URL problem and every unknown subprotocol ends in a ModelException.
 */
package com.garrirel.reverse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Reads model using available dialects.
 */
public final class ModelReader {
    /**
     * Maps connection url subprotocol to JDBC driver name
     */
    private static final Map<String, String> driverClasses = new HashMap<>();

    static {
        // The keys are the seven subprotocols that createReader dispatches on. A subprotocol
        // missing here yields a null driver class.
        driverClasses.put("postgresql", "org.postgresql.Driver");
        driverClasses.put("mysql", "org.gjt.mm.mysql.Driver");
        driverClasses.put("oracle", "oracle.jdbc.driver.OracleDriver");
        driverClasses.put("db2", "com.ibm.db2.jcc.DB2Driver");
        driverClasses.put("hsqldb", "org.hsqldb.jdbcDriver");
        driverClasses.put("sqlserver", "com.microsoft.sqlserver.jdbc.SQLServerDriver");
        driverClasses.put("sqlite", "org.sqlite.JDBC");
    }

    public static ModelResult createReader(String dbUrl, Properties properties, String driverClass, List<String> schemaNames, String tableNamePattern, boolean includeSchema,
            int progressStepCount) throws ModelException {
        // A null URL must be rejected first, since lacksJdbcPrefix would throw a
        // NullPointerException on it; the message then shows the text null.
        if (dbUrl == null) {
            throw new ModelException("No connection URL " + dbUrl + " specified. Specify the connection URL.");
        }
        if (lacksJdbcPrefix(dbUrl)) {
            throw new ModelException("Connection URL " + dbUrl + " is incorrect. The connection URL should begin with 'jdbc:'");
        }
        // Drops the five characters of jdbc:. For example, jdbc:hsqldb:mem:test leaves
        // hsqldb:mem:test, which splits into hsqldb, mem and test, so the subprotocol is hsqldb.
        String connectionUrlWithoutJdbcPrefix = dbUrl.substring(5);
        String[] urlSplit = connectionUrlWithoutJdbcPrefix.split(":");
        // String.split drops trailing empty strings, so a remainder made only of colons, as in
        // jdbc:::, gives an empty array. The URL jdbc: alone gives one empty string and later
        // fails as an unsupported database.
        if (urlSplit.length <= 0) {
            throw new ModelException("Connection URL " + dbUrl + " is incorrect. Make sure you specified the correct connection URL.");
        }
        String connectionSubprotocol = urlSplit[0];

        // The default is looked up before the dispatch, so it is printed even when the subprotocol
        // then fails as unsupported; an unknown subprotocol prints null.
        if (driverClass == null) {
            driverClass = getDriverClass(connectionSubprotocol);
            System.out.println("No JDBC driver given. Using JDBC driver: " + driverClass);
        }

        ModelResult reader;
        // Matching the subprotocol is case-sensitive, while the jdbc: prefix check is not. So
        // jdbc:HSQLDB:mem passes the prefix check but ends as not supported.
        if (connectionSubprotocol.equals("postgresql")) {
            System.out.println("Reverse engineering PostgreSQL database");
            reader = new PostgresMetadataReader(dbUrl, properties, driverClass, schemaNames, tableNamePattern, includeSchema, progressStepCount);
        } else if (connectionSubprotocol.equals("mysql")) {
            System.out.println("Reverse engineering MySQL database");
            reader = new MySqlReverseEngineer(dbUrl, properties, driverClass, schemaNames, tableNamePattern, includeSchema, progressStepCount);
        } else if (connectionSubprotocol.equals("oracle")) {
            System.out.println("Reverse engineering Oracle database");
            reader = new OracleSchemaReader(dbUrl, properties, driverClass, schemaNames, tableNamePattern, includeSchema, progressStepCount);
        } else if (connectionSubprotocol.equals("db2")) {
            System.out.println("Reverse engineering DB2 database");
            reader = new Db2DatabaseReader(dbUrl, properties, driverClass, schemaNames, tableNamePattern, includeSchema, progressStepCount);
        } else if (connectionSubprotocol.equals("hsqldb")) {
            System.out.println("Reverse engineering HSQLDB database");
            reader = new HsqldbSchemaReader(dbUrl, properties, driverClass, schemaNames, tableNamePattern, includeSchema, progressStepCount);
        } else if (connectionSubprotocol.equals("sqlserver")) {
            System.out.println("Reverse engineering MS SQL Server database");
            reader = new SqlServerMetadataLoader(dbUrl, properties, driverClass, schemaNames, tableNamePattern, includeSchema, progressStepCount);
        } else if (connectionSubprotocol.equals("sqlite")) {
            System.out.println("Reverse engineering SQLite database");
            reader = new SqliteMetadataReader(dbUrl, properties, driverClass, schemaNames, tableNamePattern, includeSchema, progressStepCount);
        } else {
            throw new ModelException("Database " + connectionSubprotocol + " not supported");
        }
        return reader;
    }

    private static String getDriverClass(String connectionSubprotocol) {
        return driverClasses.get(connectionSubprotocol);
    }

    /**
     * Applies the same checks as createReader and returns only the subprotocol.
     */
    private static String getSubprotocol(String connectionUrl) throws ModelException {
        if (connectionUrl == null) {
            throw new ModelException("No connection URL " + connectionUrl + " specified. Specify the connection URL.");
        }
        if (lacksJdbcPrefix(connectionUrl)) {
            throw new ModelException("Connection URL " + connectionUrl + " is incorrect. The connection URL should begin with 'jdbc:'");
        }
        String connectionUrlWithoutJdbcPrefix = connectionUrl.substring(5);
        String[] urlSplit = connectionUrlWithoutJdbcPrefix.split(":");
        if (urlSplit.length <= 0) {
            throw new ModelException("Connection URL " + connectionUrl + " is incorrect. Make sure you specified the correct connection URL.");
        }
        String connectionSubprotocol = urlSplit[0];
        return connectionSubprotocol;
    }

    private static boolean lacksJdbcPrefix(String connectionUrl) {
        // The length test runs first, so substring(0, 5) never throws on a short URL. The
        // comparison ignores case, so JDBC: is also accepted.
        return connectionUrl.length() < 5 || !connectionUrl.substring(0, 5).equalsIgnoreCase("jdbc:");
    }
}

// Stand-in, not a real client: a JDBC driver that serves server URLs from an H2 file database.
package com.garrirel.standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in JDBC driver for database servers that cannot be run on the build machines. It is not a
 * client of those servers: it accepts their JDBC URLs and hands the connection on to an H2 file
 * database, opened in that server's compatibility mode.
 *
 * <p>Each dialect names its URL prefix, the H2 mode and the dictionary statements run on every
 * connect. The rest of the URL, after the prefix, is the path of the H2 database file, as H2
 * takes it (for example /tmp/hr for the file /tmp/hr.mv.db). The file must exist already: it is
 * filled first with H2's own script tool, org.h2.tools.RunScript, in the same mode. Only the
 * user and password properties are handed on.
 *
 * <p>The dictionary statements create the server's catalog views over H2's INFORMATION_SCHEMA, so
 * every answer is computed from the tables in the file. DatabaseMetaData comes from H2 itself;
 * only getCrossReference with a null table name, which H2 refuses and the real servers' drivers
 * read as "any table", is answered by a query on the same INFORMATION_SCHEMA, and the database
 * major version by the dialect, where it gives one.
 *
 * <p>To add a dialect, write one class holding a {@link Dialect} constant (see
 * OracleDictionary) and list it in DIALECTS.
 */
public final class StandInDriver implements Driver {

    /**
     * One stand-in server: its JDBC URL prefix, the H2 MODE it runs in, the statements that
     * create its dictionary views on connect, and the server major version that DatabaseMetaData
     * reports (0: H2's own).
     */
    public record Dialect(String urlPrefix, String engineMode, List<String> dictionary, int majorVersion) {
        public Dialect(String urlPrefix, String engineMode, List<String> dictionary) {
            this(urlPrefix, engineMode, dictionary, 0);
        }
    }

    private static final List<Dialect> DIALECTS = List.of(
            OracleDictionary.DIALECT, Db2Dictionary.DIALECT, SqlServerDictionary.DIALECT);

    /**
     * All foreign key columns, in the columns and order of DatabaseMetaData.getCrossReference. A
     * null argument puts no limit on its column.
     */
    private static final String SELECT_CROSS_REFERENCE = "SELECT"
            + " pk.TABLE_CATALOG PKTABLE_CAT, pk.TABLE_SCHEMA PKTABLE_SCHEM, pk.TABLE_NAME PKTABLE_NAME,"
            + " pk.COLUMN_NAME PKCOLUMN_NAME,"
            + " fk.TABLE_CATALOG FKTABLE_CAT, fk.TABLE_SCHEMA FKTABLE_SCHEM, fk.TABLE_NAME FKTABLE_NAME,"
            + " fk.COLUMN_NAME FKCOLUMN_NAME, CAST(fk.ORDINAL_POSITION AS SMALLINT) KEY_SEQ,"
            + " CAST(CASE rc.UPDATE_RULE WHEN 'CASCADE' THEN 0 WHEN 'RESTRICT' THEN 1 WHEN 'SET NULL' THEN 2"
            + " WHEN 'SET DEFAULT' THEN 4 ELSE 3 END AS SMALLINT) UPDATE_RULE,"
            + " CAST(CASE rc.DELETE_RULE WHEN 'CASCADE' THEN 0 WHEN 'RESTRICT' THEN 1 WHEN 'SET NULL' THEN 2"
            + " WHEN 'SET DEFAULT' THEN 4 ELSE 3 END AS SMALLINT) DELETE_RULE,"
            + " rc.CONSTRAINT_NAME FK_NAME, rc.UNIQUE_CONSTRAINT_NAME PK_NAME, CAST(7 AS SMALLINT) DEFERRABILITY"
            + " FROM INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS rc"
            + " JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE fk ON fk.CONSTRAINT_SCHEMA = rc.CONSTRAINT_SCHEMA"
            + " AND fk.CONSTRAINT_NAME = rc.CONSTRAINT_NAME"
            + " JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE pk ON pk.CONSTRAINT_SCHEMA = rc.UNIQUE_CONSTRAINT_SCHEMA"
            + " AND pk.CONSTRAINT_NAME = rc.UNIQUE_CONSTRAINT_NAME"
            + " AND pk.ORDINAL_POSITION = fk.POSITION_IN_UNIQUE_CONSTRAINT"
            + " WHERE pk.TABLE_CATALOG = COALESCE(?, pk.TABLE_CATALOG) AND pk.TABLE_SCHEMA = COALESCE(?, pk.TABLE_SCHEMA)"
            + " AND pk.TABLE_NAME = COALESCE(?, pk.TABLE_NAME) AND fk.TABLE_CATALOG = COALESCE(?, fk.TABLE_CATALOG)"
            + " AND fk.TABLE_SCHEMA = COALESCE(?, fk.TABLE_SCHEMA) AND fk.TABLE_NAME = COALESCE(?, fk.TABLE_NAME)"
            + " ORDER BY FKTABLE_CAT, FKTABLE_SCHEM, FKTABLE_NAME, KEY_SEQ";

    static {
        try {
            DriverManager.registerDriver(new StandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static Dialect findDialect(String url) {
        if (url != null) {
            for (Dialect dialect : DIALECTS) {
                if (url.startsWith(dialect.urlPrefix())) {
                    return dialect;
                }
            }
        }
        return null;
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        Dialect dialect = findDialect(url);
        if (dialect == null) {
            return null;
        }
        String path = url.substring(dialect.urlPrefix().length());
        Properties engineInfo = new Properties();
        for (String key : new String[]{"user", "password"}) {
            if (info != null && info.getProperty(key) != null) {
                engineInfo.setProperty(key, info.getProperty(key));
            }
        }
        Connection connection = DriverManager.getConnection(
                "jdbc:h2:" + path + ";MODE=" + dialect.engineMode() + ";IFEXISTS=TRUE", engineInfo);
        try (Statement statement = connection.createStatement()) {
            for (String sql : dialect.dictionary()) {
                statement.execute(sql);
            }
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
        return withCrossReferenceForAnyTable(connection, dialect);
    }

    /**
     * Returns the engine's connection as it is, except that a WITH query is prepared as WITH
     * RECURSIVE, and its DatabaseMetaData answers
     * getCrossReference with a null table name from SELECT_CROSS_REFERENCE, and
     * getDatabaseMajorVersion with the dialect's version, if it gives one.
     */
    private static Connection withCrossReferenceForAnyTable(Connection connection, Dialect dialect) {
        return (Connection) Proxy.newProxyInstance(StandInDriver.class.getClassLoader(),
                new Class<?>[]{Connection.class}, (proxy, method, args) -> {
                    // The servers allow recursion in any WITH query; H2 wants it written WITH RECURSIVE.
                    if (method.getName().equals("prepareStatement") && ((String) args[0]).regionMatches(true, 0, "with ", 0, 5)) {
                        args[0] = "with recursive " + ((String) args[0]).substring(5);
                    }
                    Object result = invoke(connection, method, args);
                    if (!method.getName().equals("getMetaData")) {
                        return result;
                    }
                    DatabaseMetaData metaData = (DatabaseMetaData) result;
                    return Proxy.newProxyInstance(StandInDriver.class.getClassLoader(),
                            new Class<?>[]{DatabaseMetaData.class}, (metaProxy, metaMethod, metaArgs) -> {
                                if (metaMethod.getName().equals("getConnection")) {
                                    return proxy;
                                }
                                if (metaMethod.getName().equals("getDatabaseMajorVersion") && dialect.majorVersion() > 0) {
                                    return dialect.majorVersion();
                                }
                                if (metaMethod.getName().equals("getCrossReference")
                                        && (metaArgs[2] == null || metaArgs[5] == null)) {
                                    PreparedStatement statement = connection.prepareStatement(SELECT_CROSS_REFERENCE);
                                    for (int i = 0; i < 6; i++) {
                                        statement.setString(i + 1, (String) metaArgs[i]);
                                    }
                                    statement.closeOnCompletion();
                                    return statement.executeQuery();
                                }
                                return invoke(metaData, metaMethod, metaArgs);
                            });
                });
    }

    private static Object invoke(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return findDialect(url) != null;
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}

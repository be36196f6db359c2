/*
 * Builds a lookup once, when the class loads, from a database product name to the shared dialect
 * instance held in DatabaseType. Each dialect is registered under the exact string its
 * getProductName returns and again under a short alias, so both keys point at one object.
 */
package com.garrirel.reverse;

import java.util.HashMap;
import java.util.Map;

// contains the list of mapping types for supported databases
public final class DatabaseTypeRegistry {
    /**
     * Keys are case-sensitive HashMap keys, so 'mySQL' and 'MySQL 4.0' match only when spelled
     * exactly as written.
     */
    private static Map<String, DatabaseType> typesByProductName;
    static {
            typesByProductName = new HashMap<String, DatabaseType>();
            typesByProductName.put(DatabaseType.db2Type.getProductName(),          DatabaseType.db2Type);
            typesByProductName.put(DatabaseType.sqlServer2000Type.getProductName(),DatabaseType.sqlServer2000Type);
            typesByProductName.put(DatabaseType.oracle9iType.getProductName(),     DatabaseType.oracle9iType);
            typesByProductName.put(DatabaseType.oracle10gType.getProductName(),    DatabaseType.oracle10gType);
            typesByProductName.put(DatabaseType.oracle11gType.getProductName(),    DatabaseType.oracle11gType);
            typesByProductName.put(DatabaseType.postgreSqlType.getProductName(),   DatabaseType.postgreSqlType);
            typesByProductName.put(DatabaseType.mySql4Type.getProductName(),       DatabaseType.mySql4Type);
            typesByProductName.put(DatabaseType.hsqldbType.getProductName(),       DatabaseType.hsqldbType);
            // add short product name
            typesByProductName.put("DB2",           DatabaseType.db2Type);
            typesByProductName.put("MSSQL",         DatabaseType.sqlServer2000Type);
            // The bare 'Oracle' alias resolves to the 11g instance, not to the 9i or 10g
            // instances.
            typesByProductName.put("Oracle",        DatabaseType.oracle11gType);
            typesByProductName.put("PostgreSQL",    DatabaseType.postgreSqlType);
            typesByProductName.put("mySQL",         DatabaseType.mySql4Type);
            typesByProductName.put("HSQLDB",        DatabaseType.hsqldbType);
    }

}

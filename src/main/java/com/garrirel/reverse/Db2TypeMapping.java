/*
 * Maps DB2 column type names to a Java class and a java.sql.Types code, and maps each type code
 * back to one name. Both tables are static and filled once in the static initializer. The getters
 * hand out those same maps, so every instance shares them, and a change made through one getter is
 * seen by all callers.
 */
package com.garrirel.reverse;

import java.util.HashMap;
import java.util.Map;

public final class Db2TypeMapping extends DatabaseType {
    /**
     * Keys are exact strings, so each synonym needs its own entry, such as INT and INTEGER, or
     * DOUBLE and DOUBLE PRECISION. A get with a lower-case name such as int returns null.
     */
    private static Map<String, TypeInfo> typeByName = new HashMap<>();
    /**
     * Reverse table with one name per code. When several names share a code, as CHAR and CHARACTER
     * do, only the name put here comes back.
     */
    private static Map<Integer, String> jdbcNameByCode = new HashMap<>();
    @Override
    public Map<String, TypeInfo> getTypeMappings() {
        return typeByName;
    }
    @Override
    public Map<Integer, String> getJdbcTypeNames() {
        return jdbcNameByCode;
    }

    static {
        typeByName.put("CHAR", new TypeInfo(javaStringClass, java.sql.Types.CHAR));
        typeByName.put("CHARACTER", new TypeInfo(javaStringClass, java.sql.Types.CHAR));
        typeByName.put("VARCHAR", new TypeInfo(javaStringClass, java.sql.Types.VARCHAR));
        typeByName.put("LONG VARCHAR", new TypeInfo(javaStringClass, java.sql.Types.LONGVARCHAR));
        typeByName.put("SMALLINT", new TypeInfo(javaIntegerClass, java.sql.Types.SMALLINT));
        typeByName.put("INT", new TypeInfo(javaIntegerClass, java.sql.Types.INTEGER));
        typeByName.put("INTEGER", new TypeInfo(javaIntegerClass, java.sql.Types.INTEGER));
        typeByName.put("BIGINT", new TypeInfo(javaLongClass, java.sql.Types.BIGINT));
        // The short forms keep separate codes: NUM matches NUMERIC, and DEC matches DECIMAL.
        typeByName.put("NUM", new TypeInfo(javaBigDecimalClass, java.sql.Types.NUMERIC));
        typeByName.put("NUMERIC", new TypeInfo(javaBigDecimalClass, java.sql.Types.NUMERIC));
        typeByName.put("DEC", new TypeInfo(javaBigDecimalClass, java.sql.Types.DECIMAL));
        typeByName.put("DECIMAL", new TypeInfo(javaBigDecimalClass, java.sql.Types.DECIMAL));
        typeByName.put("REAL", new TypeInfo(javaFloatClass, java.sql.Types.REAL));
        // FLOAT gets the REAL code and javaFloatClass, the same as REAL. Through the reverse
        // table, a FLOAT column therefore comes back named REAL.
        typeByName.put("FLOAT", new TypeInfo(javaFloatClass, java.sql.Types.REAL));
        typeByName.put("DOUBLE", new TypeInfo(javaDoubleClass, java.sql.Types.DOUBLE));
        typeByName.put("DOUBLE PRECISION", new TypeInfo(javaDoubleClass, java.sql.Types.DOUBLE));
        typeByName.put("DATE", new TypeInfo(javaDateClass, java.sql.Types.DATE));
        typeByName.put("TIME", new TypeInfo(javaTimeClass, java.sql.Types.TIME));
        typeByName.put("TIMESTAMP", new TypeInfo(javaTimestampClass, java.sql.Types.TIMESTAMP));
        typeByName.put("BLOB", new TypeInfo(javaBlobClass, java.sql.Types.BLOB));
        typeByName.put("CLOB", new TypeInfo(javaClobClass, java.sql.Types.CLOB));
        // LONG VARGRAPHIC shares the BLOB code and class, so the reverse table names it BLOB.
        typeByName.put("LONG VARGRAPHIC", new TypeInfo(javaBlobClass, java.sql.Types.BLOB));

        // Codes with no entry below, for example TINYINT or BOOLEAN, give null from a lookup.
        jdbcNameByCode.put(java.sql.Types.CHAR, "CHAR");
        jdbcNameByCode.put(java.sql.Types.VARCHAR, "VARCHAR");
        // The reverse name keeps the space, matching the LONG VARCHAR key above.
        jdbcNameByCode.put(java.sql.Types.LONGVARCHAR, "LONG VARCHAR");
        jdbcNameByCode.put(java.sql.Types.SMALLINT, "SMALLINT");
        jdbcNameByCode.put(java.sql.Types.INTEGER, "INTEGER");
        jdbcNameByCode.put(java.sql.Types.BIGINT, "BIGINT");
        jdbcNameByCode.put(java.sql.Types.NUMERIC, "NUMERIC");
        jdbcNameByCode.put(java.sql.Types.DECIMAL, "DECIMAL");
        jdbcNameByCode.put(java.sql.Types.REAL, "REAL");
        jdbcNameByCode.put(java.sql.Types.DOUBLE, "DOUBLE");
        jdbcNameByCode.put(java.sql.Types.DATE, "DATE");
        jdbcNameByCode.put(java.sql.Types.TIME, "TIME");
        jdbcNameByCode.put(java.sql.Types.TIMESTAMP, "TIMESTAMP");
        jdbcNameByCode.put(java.sql.Types.BLOB, "BLOB");
        jdbcNameByCode.put(java.sql.Types.CLOB, "CLOB");
    }

    @Override
    public String getProductName() {
        // Fixed label naming the database this mapping describes.
        return "IBM DB2 UDB 8.x Common Server";
    }

}

/*
 * Holds the HyperSQL type tables: names to a Java class plus java.sql.Types code, and codes back
 * to one name. As in the DB2 mapping, both maps are static, filled once when the class loads, and
 * returned directly by the getters. All instances therefore share them.
 */
package com.garrirel.reverse;

import java.util.HashMap;
import java.util.Map;

public final class HyperSqlTypeMapping extends DatabaseType {
    /**
     * Keys are exact, case-sensitive strings. BYTE and TINYINT, CHAR and CHARACTER, and VARCHAR
     * and CHARACTER VARYING are synonym pairs with identical values.
     */
    private static Map<String, TypeInfo> typeByName = new HashMap<String, TypeInfo>();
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

        // TINYINT and SMALLINT use javaByteClass and javaShortClass here. The DB2 table uses
        // javaIntegerClass for SMALLINT.
        typeByName.put("BYTE", new TypeInfo(javaByteClass, java.sql.Types.TINYINT));
        typeByName.put("TINYINT", new TypeInfo(javaByteClass, java.sql.Types.TINYINT));
        typeByName.put("SMALLINT", new TypeInfo(javaShortClass, java.sql.Types.SMALLINT));
        typeByName.put("INTEGER", new TypeInfo(javaIntegerClass, java.sql.Types.INTEGER));
        typeByName.put("BIGINT", new TypeInfo(javaLongClass, java.sql.Types.BIGINT));
        typeByName.put("DECIMAL", new TypeInfo(javaBigDecimalClass, java.sql.Types.DECIMAL));
        typeByName.put("NUMERIC", new TypeInfo(javaBigDecimalClass, java.sql.Types.NUMERIC));
        typeByName.put("REAL", new TypeInfo(javaFloatClass, java.sql.Types.REAL));
        // FLOAT is stored under the DOUBLE code with javaDoubleClass, not under REAL.
        typeByName.put("FLOAT", new TypeInfo(javaDoubleClass, java.sql.Types.DOUBLE));
        typeByName.put("DOUBLE", new TypeInfo(javaDoubleClass, java.sql.Types.DOUBLE));

        // BOOLEAN appears in this table and not in the DB2 one.
        typeByName.put("BOOLEAN", new TypeInfo(javaBooleanClass, java.sql.Types.BOOLEAN));

        typeByName.put("CHAR", new TypeInfo(javaStringClass, java.sql.Types.CHAR));
        typeByName.put("CHARACTER", new TypeInfo(javaStringClass, java.sql.Types.CHAR));
        typeByName.put("VARCHAR", new TypeInfo(javaStringClass, java.sql.Types.VARCHAR));
        typeByName.put("CHARACTER VARYING", new TypeInfo(javaStringClass, java.sql.Types.VARCHAR));

        typeByName.put("DATE", new TypeInfo(javaDateClass, java.sql.Types.DATE));
        typeByName.put("TIME", new TypeInfo(javaTimeClass, java.sql.Types.TIME));
        typeByName.put("TIMESTAMP", new TypeInfo(javaTimestampClass, java.sql.Types.TIMESTAMP));

        typeByName.put("BLOB", new TypeInfo(javaBlobClass, java.sql.Types.BLOB));
        typeByName.put("CLOB", new TypeInfo(javaClobClass, java.sql.Types.CLOB));


        // Codes not put here, such as LONGVARCHAR, give null from a lookup.
        jdbcNameByCode.put(java.sql.Types.TINYINT, "TINYINT");
        jdbcNameByCode.put(java.sql.Types.SMALLINT, "SMALLINT");
        jdbcNameByCode.put(java.sql.Types.INTEGER, "INTEGER");
        jdbcNameByCode.put(java.sql.Types.BIGINT, "BIGINT");
        jdbcNameByCode.put(java.sql.Types.DECIMAL, "DECIMAL");
        jdbcNameByCode.put(java.sql.Types.NUMERIC, "NUMERIC");
        jdbcNameByCode.put(java.sql.Types.REAL, "REAL");
        // The DOUBLE code maps back to FLOAT. A column declared DOUBLE therefore comes back named
        // FLOAT, while both names map forward to the same TypeInfo.
        jdbcNameByCode.put(java.sql.Types.DOUBLE, "FLOAT");
        jdbcNameByCode.put(java.sql.Types.BOOLEAN, "BOOLEAN");
        jdbcNameByCode.put(java.sql.Types.CHAR, "CHAR");
        jdbcNameByCode.put(java.sql.Types.VARCHAR, "VARCHAR");
        jdbcNameByCode.put(java.sql.Types.DATE, "DATE");
        jdbcNameByCode.put(java.sql.Types.TIME, "TIME");
        jdbcNameByCode.put(java.sql.Types.TIMESTAMP, "TIMESTAMP");
        jdbcNameByCode.put(java.sql.Types.BLOB, "BLOB");
        jdbcNameByCode.put(java.sql.Types.CLOB, "CLOB");
    }

    @Override
    public String getProductName() {
        // Fixed label naming the database this mapping describes.
        return "HyperSQL 2";
    }
}

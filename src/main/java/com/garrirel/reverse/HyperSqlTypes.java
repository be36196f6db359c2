/*
 * Maps HyperSQL 2 column type names to Java classes and java.sql.Types codes, and maps each code
 * back to one default type name, for use through the DatabaseType accessors. Both maps are static,
 * built once in the class initialiser and shared by every instance. The getters return the maps
 * themselves, so a change made through one instance is seen by all. Several names fold onto one
 * code, so reading a name and writing it back can give a different spelling.
 */
package com.garrirel.reverse;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

// HyperSQL 2
public final class HyperSqlTypes extends DatabaseType {
    private static Map<String, TypeInfo> typeByName;
    private static Map<Integer, String> nameByJdbcType;
    static {
        typeByName = new HashMap<String, TypeInfo>();
        nameByJdbcType = new HashMap<Integer, String>();
        // type name                definition    java class      JDBC TYPE
        typeByName.put("BYTE",                  new TypeInfo(javaByteClass,       Types.TINYINT));
        // BYTE is an alias of TINYINT. Both read as Byte with Types.TINYINT, and the reverse map
        // writes TINYINT.
        typeByName.put("TINYINT",               new TypeInfo(javaByteClass,       Types.TINYINT));
        typeByName.put("SMALLINT",              new TypeInfo(javaShortClass,      Types.SMALLINT));
        typeByName.put("INTEGER",               new TypeInfo(javaIntegerClass,    Types.INTEGER));
        typeByName.put("BIGINT",                new TypeInfo(javaLongClass,       Types.BIGINT));

        typeByName.put("DECIMAL",               new TypeInfo(javaBigDecimalClass, Types.DECIMAL));
        typeByName.put("NUMERIC",               new TypeInfo(javaBigDecimalClass, Types.NUMERIC));

        typeByName.put("REAL",                  new TypeInfo(javaFloatClass,      Types.REAL));
        // FLOAT reads as Double with Types.DOUBLE, while only REAL reads as Float with Types.REAL.
        typeByName.put("FLOAT",                 new TypeInfo(javaDoubleClass,     Types.DOUBLE));
        typeByName.put("DOUBLE",                new TypeInfo(javaDoubleClass,     Types.DOUBLE));

        typeByName.put("BOOLEAN",               new TypeInfo(javaBooleanClass,    Types.BOOLEAN));

        typeByName.put("CHAR",                  new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("CHARACTER",             new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("VARCHAR",               new TypeInfo(javaStringClass,     Types.VARCHAR));
        // A key with spaces matches only when the normalised name has exactly one space between
        // its words.
        typeByName.put("CHARACTER VARYING",     new TypeInfo(javaStringClass,     Types.VARCHAR));

        // DATE, TIME and TIMESTAMP use the java.sql classes of the same names.
        typeByName.put("DATE",                  new TypeInfo(javaDateClass,       Types.DATE));
        typeByName.put("TIME",                  new TypeInfo(javaTimeClass,       Types.TIME));
        typeByName.put("TIMESTAMP",             new TypeInfo(javaTimestampClass,  Types.TIMESTAMP));

        typeByName.put("BLOB",                  new TypeInfo(javaBlobClass,       Types.BLOB));
        typeByName.put("CLOB",                  new TypeInfo(javaClobClass,       Types.CLOB));

        // JDBC type    default type name
        nameByJdbcType.put(Types.TINYINT,                "TINYINT");
        nameByJdbcType.put(Types.SMALLINT,               "SMALLINT");
        nameByJdbcType.put(Types.INTEGER,                "INTEGER");
        nameByJdbcType.put(Types.BIGINT,                 "BIGINT");

        nameByJdbcType.put(Types.DECIMAL,                "DECIMAL");
        nameByJdbcType.put(Types.NUMERIC,                "NUMERIC");

        nameByJdbcType.put(Types.REAL,                   "REAL");
        // A DOUBLE column therefore comes back as FLOAT, not DOUBLE, when a name is generated from
        // its code.
        nameByJdbcType.put(Types.DOUBLE,                 "FLOAT");

        nameByJdbcType.put(Types.BOOLEAN,                "BOOLEAN");

        nameByJdbcType.put(Types.CHAR,                   "CHAR");
        nameByJdbcType.put(Types.VARCHAR,                "VARCHAR");

        nameByJdbcType.put(Types.DATE,                   "DATE");
        nameByJdbcType.put(Types.TIME,                   "TIME");
        nameByJdbcType.put(Types.TIMESTAMP,              "TIMESTAMP");

        nameByJdbcType.put(Types.BLOB,                   "BLOB");
        nameByJdbcType.put(Types.CLOB,                   "CLOB");
    }
    public HyperSqlTypes() {
        super();
    }

    @Override
    public final Map<String, TypeInfo> getTypeMappings() {
        return typeByName;
    }

    @Override
    public final Map<Integer, String> getJdbcTypeNames() {
        return nameByJdbcType;
    }

    @Override
    public final String getProductName() {
        return "HyperSQL 2";
    }
}

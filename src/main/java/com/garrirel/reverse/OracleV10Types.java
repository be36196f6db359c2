/*
 * Maps Oracle 10g column type names to Java classes and java.sql.Types codes, and maps each code
 * back to the default name used when writing a type. Both maps are static, filled once on class
 * load and shared by every instance. Names are looked up after uppercasing and cutting the size
 * suffix, so 'VARCHAR2(100 CHAR)' and 'NUMBER(10,2)' arrive as 'VARCHAR2' and 'NUMBER'.
 */
package com.garrirel.reverse;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

// ORACLE Version 10g
public final class OracleV10Types extends DatabaseType {
    private static Map<String, TypeInfo> typeByName;
    private static Map<Integer, String> nameByJdbcType;
    static {
        typeByName = new HashMap<String, TypeInfo>();
        nameByJdbcType = new HashMap<Integer, String>();
        // type name                type definition          java class         JDBC TYPE
        typeByName.put("BINARY_DOUBLE",                 new TypeInfo(javaDoubleClass,    Types.DOUBLE));
        // BINARY_FLOAT and BINARY_DOUBLE both read as Double under Types.DOUBLE, which the reverse
        // map writes as DOUBLE PRECISION.
        typeByName.put("BINARY_FLOAT",                  new TypeInfo(javaDoubleClass,    Types.DOUBLE));
        typeByName.put("BLOB",                          new TypeInfo(javaBlobClass,      Types.BLOB));
        typeByName.put("CHARACTER",                     new TypeInfo(javaStringClass,    Types.CHAR));
        typeByName.put("CHARACTER VARYING",             new TypeInfo(javaStringClass,    Types.CHAR));
        typeByName.put("CHAR",                          new TypeInfo(javaStringClass,    Types.CHAR));
        typeByName.put("CHAR VARYING",                  new TypeInfo(javaStringClass,    Types.VARCHAR));
        typeByName.put("CLOB",                          new TypeInfo(javaClobClass,      Types.CLOB));
        typeByName.put("DATE",                          new TypeInfo(javaDateClass,      Types.DATE));
        typeByName.put("DEC",                           new TypeInfo(javaBigDecimalClass,Types.DECIMAL));
        typeByName.put("DECIMAL",                       new TypeInfo(javaBigDecimalClass,Types.DECIMAL));
        typeByName.put("DOUBLE PRECISION",              new TypeInfo(javaDoubleClass,    Types.DOUBLE));
        typeByName.put("FLOAT",                         new TypeInfo(javaDoubleClass,    Types.DOUBLE));
        typeByName.put("INT",                           new TypeInfo(javaIntegerClass,   Types.INTEGER));
        typeByName.put("INTEGER",                       new TypeInfo(javaIntegerClass,   Types.INTEGER));
        // LONG and LONG VARCHAR read as String under Types.VARCHAR, so they come back as
        // NVARCHAR2.
        typeByName.put("LONG",                          new TypeInfo(javaStringClass,    Types.VARCHAR));
        typeByName.put("LONG VARCHAR",                  new TypeInfo(javaStringClass,    Types.VARCHAR));
        // The NATIONAL and NCHAR forms share the CHAR and VARCHAR codes of their plain forms.
        typeByName.put("NATIONAL CHAR",                 new TypeInfo(javaStringClass,    Types.CHAR));
        typeByName.put("NATIONAL CHAR VARYING",         new TypeInfo(javaStringClass,    Types.VARCHAR));
        typeByName.put("NATIONAL CHARACTER",            new TypeInfo(javaStringClass,    Types.CHAR));
        typeByName.put("NATIONAL CHARACTER VARYING",    new TypeInfo(javaStringClass,    Types.VARCHAR));
        typeByName.put("NCHAR",                         new TypeInfo(javaStringClass,    Types.CHAR));
        typeByName.put("NCHAR VARYING",                 new TypeInfo(javaStringClass,    Types.VARCHAR));
        // NUMBER reads as BigDecimal under Types.NUMERIC, and the reverse map returns NUMBER for
        // that code.
        typeByName.put("NUMBER",                        new TypeInfo(javaBigDecimalClass,Types.NUMERIC));
        typeByName.put("NVARCHAR2",                     new TypeInfo(javaStringClass,    Types.VARCHAR));
        // Only REAL reads as Float with Types.FLOAT, and the reverse map writes REAL for
        // Types.FLOAT. FLOAT itself reads as Types.DOUBLE, so a FLOAT column comes back as DOUBLE
        // PRECISION.
        typeByName.put("REAL",                          new TypeInfo(javaFloatClass,     Types.FLOAT));
        typeByName.put("SMALLINT",                      new TypeInfo(javaShortClass,     Types.SMALLINT));
        typeByName.put("TIMESTAMP",                     new TypeInfo(javaTimestampClass, Types.TIMESTAMP));
        typeByName.put("VARCHAR",                       new TypeInfo(javaStringClass,    Types.VARCHAR));
        typeByName.put("VARCHAR2",                      new TypeInfo(javaStringClass,    Types.VARCHAR));
        // JDBC type    default type name
        nameByJdbcType.put(Types.BLOB,           "BLOB");
        nameByJdbcType.put(Types.CLOB,           "CLOB");
        nameByJdbcType.put(Types.CHAR,           "CHAR");
        // Every name read under Types.VARCHAR, including VARCHAR2 and VARCHAR, is written back as
        // NVARCHAR2.
        nameByJdbcType.put(Types.VARCHAR,        "NVARCHAR2");
        nameByJdbcType.put(Types.SMALLINT,       "SMALLINT");
        nameByJdbcType.put(Types.INTEGER,        "INTEGER");
        nameByJdbcType.put(Types.NUMERIC,        "NUMBER");
        nameByJdbcType.put(Types.DECIMAL,        "DECIMAL");
        nameByJdbcType.put(Types.DOUBLE,         "DOUBLE PRECISION");
        nameByJdbcType.put(Types.FLOAT,          "REAL");
        // DATE reads as java.sql.Date and is written back as DATE, and only TIMESTAMP carries
        // Types.TIMESTAMP.
        nameByJdbcType.put(Types.DATE,           "DATE");
        nameByJdbcType.put(Types.TIMESTAMP,      "TIMESTAMP");
    }

    public OracleV10Types() {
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

    /**
     * This string is the registry key for this instance. The short 'Oracle' alias in
     * DatabaseTypeRegistry points to the 11g instance, not this one.
     */
    @Override
    public final String getProductName() {
        return "ORACLE Version 10g";
    }
}

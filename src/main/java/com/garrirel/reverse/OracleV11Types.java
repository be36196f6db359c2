/*
 * Maps Oracle 11g column type names to Java classes and java.sql.Types codes, and maps each code
 * back to a default type name, through the DatabaseType accessors. The static maps are built once
 * on class load and shared by all instances. DatabaseTypeRegistry stores this instance both under
 * its product name and under the short 'Oracle' alias. Lookups see names uppercased with any '('
 * suffix removed, so 'number(12,0)' arrives as 'NUMBER'.
 */
package com.garrirel.reverse;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

// ORACLE Version 11g
public final class OracleV11Types extends DatabaseType {
    /**
     * Keyed by uppercase names with single spaces between words; any other spacing finds no entry.
     */
    private static Map<String, TypeInfo> typeByName;
    private static Map<Integer, String> nameByJdbcType;
    static {
        typeByName = new HashMap<String, TypeInfo>();
        nameByJdbcType = new HashMap<Integer, String>();
        // trimmed type names !
        // type name                definition java class JDBC TYPE
        typeByName.put("CHAR",                             new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("CHAR VARYING",                     new TypeInfo(javaStringClass,     Types.VARCHAR));
        // The national spellings share the CHAR or VARCHAR code of their plain forms, so NCHAR
        // comes back as CHAR and NVARCHAR2 as VARCHAR.
        typeByName.put("NCHAR",                            new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("NCHAR VARYING",                    new TypeInfo(javaStringClass,     Types.VARCHAR));
        typeByName.put("NATIONAL CHAR",                    new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("NATIONAL CHAR VARYING",            new TypeInfo(javaStringClass,     Types.VARCHAR));
        typeByName.put("NATIONAL CHARACTER",               new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("NATIONAL CHARACTER VARYING",       new TypeInfo(javaStringClass,     Types.VARCHAR));
        typeByName.put("CHARACTER",                        new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("CHARACTER VARYING",                new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("VARCHAR",                          new TypeInfo(javaStringClass,     Types.VARCHAR));
        typeByName.put("VARCHAR2",                         new TypeInfo(javaStringClass,     Types.VARCHAR));
        typeByName.put("NVARCHAR2",                        new TypeInfo(javaStringClass,     Types.VARCHAR));

        // LONG and LONG VARCHAR read as String under Types.VARCHAR and come back as VARCHAR.
        typeByName.put("LONG",                             new TypeInfo(javaStringClass,     Types.VARCHAR));
        typeByName.put("LONG VARCHAR",                     new TypeInfo(javaStringClass,     Types.VARCHAR));

        typeByName.put("SMALLINT",                         new TypeInfo(javaShortClass,      Types.SMALLINT));
        // INT and INTEGER are equal entries, and the reverse map writes INT for Types.INTEGER.
        typeByName.put("INT",                              new TypeInfo(javaIntegerClass,    Types.INTEGER));
        typeByName.put("INTEGER",                          new TypeInfo(javaIntegerClass,    Types.INTEGER));

        // REAL, DOUBLE PRECISION, FLOAT, BINARY_FLOAT and BINARY_DOUBLE all read as Double under
        // Types.DOUBLE, so each is written back as DOUBLE PRECISION.
        typeByName.put("REAL",                             new TypeInfo(javaDoubleClass,     Types.DOUBLE));
        typeByName.put("DOUBLE PRECISION",                 new TypeInfo(javaDoubleClass,     Types.DOUBLE));

        typeByName.put("DEC",                              new TypeInfo(javaBigDecimalClass, Types.DECIMAL));
        typeByName.put("DECIMAL",                          new TypeInfo(javaBigDecimalClass, Types.DECIMAL));

        // NUMBER reads as BigDecimal with Types.NUMERIC and is the name the reverse map gives that
        // code. DEC and DECIMAL keep the separate Types.DECIMAL code.
        typeByName.put("NUMBER",                           new TypeInfo(javaBigDecimalClass, Types.NUMERIC));

        typeByName.put("FLOAT",                            new TypeInfo(javaDoubleClass,     Types.DOUBLE));
        typeByName.put("BINARY_FLOAT",                     new TypeInfo(javaDoubleClass,     Types.DOUBLE));
        typeByName.put("BINARY_DOUBLE",                    new TypeInfo(javaDoubleClass,     Types.DOUBLE));

        // DATE reads as java.sql.Date under Types.DATE, and TIMESTAMP reads as java.sql.Timestamp.
        typeByName.put("DATE",                             new TypeInfo(javaDateClass,       Types.DATE));
        typeByName.put("TIMESTAMP",                        new TypeInfo(javaTimestampClass,  Types.TIMESTAMP));

        typeByName.put("BLOB",                             new TypeInfo(javaBlobClass,       Types.BLOB));
        typeByName.put("CLOB",                             new TypeInfo(javaClobClass,       Types.CLOB));
        // NCLOB shares Clob and Types.CLOB with CLOB, so it comes back as CLOB.
        typeByName.put("NCLOB",                            new TypeInfo(javaClobClass,       Types.CLOB));


        // JDBC type  default type name
        nameByJdbcType.put(Types.CHAR,          "CHAR");
        nameByJdbcType.put(Types.VARCHAR,       "VARCHAR");
        nameByJdbcType.put(Types.SMALLINT,      "SMALLINT");
        nameByJdbcType.put(Types.INTEGER,       "INT");
        nameByJdbcType.put(Types.FLOAT,         "REAL");
        nameByJdbcType.put(Types.DOUBLE,        "DOUBLE PRECISION");

        nameByJdbcType.put(Types.DECIMAL,       "DECIMAL");

        nameByJdbcType.put(Types.NUMERIC,       "NUMBER");

        nameByJdbcType.put(Types.DATE,          "DATE");
        nameByJdbcType.put(Types.TIMESTAMP,     "TIMESTAMP");

        nameByJdbcType.put(Types.BLOB,          "BLOB");

        nameByJdbcType.put(Types.CLOB,          "CLOB");

    }

    public OracleV11Types() {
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
     * This string keys the instance in DatabaseTypeRegistry, next to the 'Oracle' alias that
     * points to the same object.
     */
    @Override
    public final String getProductName() {
        return "ORACLE Version 11g";
    }
}

/*
 * Maps Oracle 9i column type names to Java classes and java.sql.Types codes, and maps each code
 * back to a default type name, through the DatabaseType accessors. The maps are static, filled
 * once on class load and shared by all instances. DatabaseTypeRegistry stores this instance under
 * its product name only.
 */
package com.garrirel.reverse;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

// ORACLE Version 9i
public final class OracleV9Types extends DatabaseType {
    private static Map<String, TypeInfo> typeByName;
    private static Map<Integer, String> nameByJdbcType;
    static {
        typeByName = new HashMap<String, TypeInfo>();
        nameByJdbcType = new HashMap<Integer, String>();
        // trimmed type names !
        // type name                definition java class JDBC TYPE
        typeByName.put("CHARACTER",                 new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("CHARACTER VARYING",         new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("CHAR",                      new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("DATE",                      new TypeInfo(javaDateClass,       Types.DATE));
        typeByName.put("DEC",                       new TypeInfo(javaBigDecimalClass, Types.DECIMAL));
        typeByName.put("DECIMAL",                   new TypeInfo(javaBigDecimalClass, Types.DECIMAL));
        typeByName.put("DOUBLE PRECISION",          new TypeInfo(javaDoubleClass,     Types.DOUBLE));
        // FLOAT and DOUBLE PRECISION share Double and Types.DOUBLE, so FLOAT comes back as DOUBLE
        // PRECISION.
        typeByName.put("FLOAT",                     new TypeInfo(javaDoubleClass,     Types.DOUBLE));
        typeByName.put("INT",                       new TypeInfo(javaIntegerClass,    Types.INTEGER));
        typeByName.put("INTEGER",                   new TypeInfo(javaIntegerClass,    Types.INTEGER));

        // LONG and LONG VARCHAR read as String under Types.VARCHAR and are written back as
        // VARCHAR.
        typeByName.put("LONG",                      new TypeInfo(javaStringClass,     Types.VARCHAR));
        typeByName.put("LONG VARCHAR",              new TypeInfo(javaStringClass,     Types.VARCHAR));

        typeByName.put("NCHAR",                     new TypeInfo(javaStringClass,     Types.CHAR));
        // NUMBER reads as BigDecimal with Types.NUMERIC. A sized name such as 'NUMBER(10,2)' is
        // cut to 'NUMBER' before this lookup.
        typeByName.put("NUMBER",                    new TypeInfo(javaBigDecimalClass, Types.NUMERIC));
        typeByName.put("NVARCHAR2",                 new TypeInfo(javaStringClass,     Types.VARCHAR));
        // Only REAL reads as Float under Types.FLOAT, which the reverse map turns back into REAL.
        typeByName.put("REAL",                      new TypeInfo(javaFloatClass,      Types.FLOAT));
        typeByName.put("SMALLINT",                  new TypeInfo(javaShortClass,      Types.SMALLINT));
        typeByName.put("TIMESTAMP",                 new TypeInfo(javaTimestampClass,  Types.TIMESTAMP));
        typeByName.put("VARCHAR2",                  new TypeInfo(javaStringClass,     Types.VARCHAR));
        typeByName.put("VARCHAR",                   new TypeInfo(javaStringClass,     Types.VARCHAR));
        // JDBC type  default type name
        nameByJdbcType.put(Types.CHAR,              "CHAR");
        nameByJdbcType.put(Types.DATE,              "DATE");
        nameByJdbcType.put(Types.DECIMAL,           "DECIMAL");

        nameByJdbcType.put(Types.DOUBLE,             "DOUBLE PRECISION");

        // INT and INTEGER share Types.INTEGER, and INT is the spelling written back.
        nameByJdbcType.put(Types.INTEGER,           "INT");

        // VARCHAR2, NVARCHAR2 and VARCHAR are all written back as VARCHAR.
        nameByJdbcType.put(Types.VARCHAR,           "VARCHAR");

        nameByJdbcType.put(Types.NUMERIC,            "NUMBER");
        nameByJdbcType.put(Types.FLOAT,             "REAL");
        nameByJdbcType.put(Types.SMALLINT,          "SMALLINT");
        nameByJdbcType.put(Types.TIMESTAMP,         "TIMESTAMP");
    }

    public OracleV9Types() {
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
        return "ORACLE Version 9i";
    }
}

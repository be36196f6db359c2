/*
 * Maps PostgreSQL column type names, mostly short internal spellings such as INT4 and FLOAT8, to
 * Java classes and java.sql.Types codes, and maps each code back to a default name. Both maps are
 * static, built once on class load and shared by every instance. DatabaseTypeRegistry stores this
 * instance under its product name and under the PostgreSQL alias. Names are uppercased before
 * lookup, so a lowercase 'int4' matches the INT4 key.
 */
package com.garrirel.reverse;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

// PostgreSQL 7.3
public final class PostgreSqlTypes extends DatabaseType {
    private static Map<String, TypeInfo> typeByName;
    private static Map<Integer, String> nameByJdbcType;
    static {
        typeByName = new HashMap<String, TypeInfo>();
        nameByJdbcType = new HashMap<Integer, String>();
        // type name                                 definition           java class JDBC TYPE
        typeByName.put("DECIMAL",                    new TypeInfo(javaBigDecimalClass, Types.DECIMAL));
        typeByName.put("NUMERIC",                    new TypeInfo(javaBigDecimalClass, Types.NUMERIC));
        // SERIAL reads as BigDecimal under Types.NUMERIC, so it is written back as NUMERIC rather
        // than SERIAL.
        typeByName.put("SERIAL",                     new TypeInfo(javaBigDecimalClass, Types.NUMERIC));
        // FLOAT4 reads as Float with Types.REAL, and FLOAT8 reads as Double with Types.DOUBLE;
        // each code maps back to its own name.
        typeByName.put("FLOAT4",                     new TypeInfo(javaFloatClass,      Types.REAL));
        typeByName.put("FLOAT8",                     new TypeInfo(javaDoubleClass,     Types.DOUBLE));
        // INT2 and SMALLINT read as Integer, not Short, under Types.SMALLINT, and the reverse map
        // writes INT2 for that code. INT8 uses Long.
        typeByName.put("INT2",                       new TypeInfo(javaIntegerClass,    Types.SMALLINT));
        typeByName.put("INT4",                       new TypeInfo(javaIntegerClass,    Types.INTEGER));
        typeByName.put("INT8",                       new TypeInfo(javaLongClass,       Types.BIGINT));
        typeByName.put("SMALLINT",                   new TypeInfo(javaIntegerClass,    Types.SMALLINT));
        typeByName.put("CHAR",                       new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("VARCHAR",                    new TypeInfo(javaStringClass,     Types.VARCHAR));
        // TEXT shares Types.VARCHAR with VARCHAR, so a TEXT column comes back as VARCHAR.
        typeByName.put("TEXT",                       new TypeInfo(javaStringClass,     Types.VARCHAR));
        typeByName.put("TIME",                       new TypeInfo(javaTimeClass,       Types.TIME));
        typeByName.put("TIMESTAMP",                  new TypeInfo(javaTimestampClass,  Types.TIMESTAMP));
        typeByName.put("DATE",                       new TypeInfo(javaDateClass,       Types.DATE));

        typeByName.put("BOOL",                       new TypeInfo(javaBooleanClass,    Types.BOOLEAN));
        // BYTEA reads as a raw byte[] under Types.BINARY. It is the only entry in these dialect
        // tables that uses javaByteArrayClass.
        typeByName.put("BYTEA",                      new TypeInfo(javaByteArrayClass,  Types.BINARY));

        // OID reads as Blob under Types.BLOB, and the reverse map writes OID for that code.
        typeByName.put("OID",                        new TypeInfo(javaBlobClass,       Types.BLOB));

        // JDBC type  default type name
        nameByJdbcType.put(Types.DECIMAL,            "DECIMAL");

        nameByJdbcType.put(Types.NUMERIC,            "NUMERIC");

        nameByJdbcType.put(Types.REAL,               "FLOAT4");

        nameByJdbcType.put(Types.DOUBLE,             "FLOAT8");

        nameByJdbcType.put(Types.SMALLINT,           "INT2");

        nameByJdbcType.put(Types.INTEGER,            "INT4");

        nameByJdbcType.put(Types.BIGINT,             "INT8");

        nameByJdbcType.put(Types.CHAR,               "CHAR");
        nameByJdbcType.put(Types.VARCHAR,            "VARCHAR");

        nameByJdbcType.put(Types.TIME,               "TIME");
        nameByJdbcType.put(Types.TIMESTAMP,          "TIMESTAMP");
        nameByJdbcType.put(Types.DATE,               "DATE");

        nameByJdbcType.put(Types.BOOLEAN,            "BOOL");
        nameByJdbcType.put(Types.BINARY,             "BYTEA");
        
        nameByJdbcType.put(Types.BLOB,               "OID");

        // BIT is mapped to BOOL as well
        nameByJdbcType.put(Types.BIT,                "BOOL");
    }

    public PostgreSqlTypes() {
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
        return "PostgreSQL 7.3";
    }
}

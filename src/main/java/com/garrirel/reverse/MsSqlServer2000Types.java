/*
 * Maps SQL Server 2000 column type names to Java classes and java.sql.Types codes, and gives a
 * default type name for each code, through the DatabaseType accessors. The two static maps are
 * filled once in the class initialiser and shared by all instances. Many names collapse onto one
 * code, so a round trip through the reverse map can change the name; for example, NVARCHAR reads
 * as Types.VARCHAR and is written back as VARCHAR.
 */
package com.garrirel.reverse;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

// MS SQL Server 2000
public final class MsSqlServer2000Types extends DatabaseType {
    private static Map<String, TypeInfo> typeByName;
    private static Map<Integer, String> nameByJdbcType;
    static {
        typeByName = new HashMap<String, TypeInfo>();
        nameByJdbcType = new HashMap<Integer, String>();
        // trimmed type names !
        // type name                definition java class JDBC TYPE
        typeByName.put("CHAR",                     new TypeInfo(javaStringClass,     Types.CHAR));
        // The Unicode variants NCHAR and NVARCHAR share the CHAR and VARCHAR codes, so the
        // national distinction is not kept.
        typeByName.put("NCHAR",                    new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("CHARACTER",                new TypeInfo(javaStringClass,     Types.CHAR));
        typeByName.put("VARCHAR",                  new TypeInfo(javaStringClass,     Types.VARCHAR));
        typeByName.put("NVARCHAR",                 new TypeInfo(javaStringClass,     Types.VARCHAR));
        typeByName.put("CHAR VARYING",             new TypeInfo(javaStringClass,     Types.VARCHAR));
        typeByName.put("CHARACTER VARYING",        new TypeInfo(javaStringClass,     Types.VARCHAR));

        typeByName.put("TINYINT",                  new TypeInfo(javaByteClass,       Types.TINYINT));
        typeByName.put("SMALLINT",                 new TypeInfo(javaShortClass,      Types.SMALLINT));
        typeByName.put("INT",                      new TypeInfo(javaIntegerClass,    Types.INTEGER));
        typeByName.put("INTEGER",                  new TypeInfo(javaIntegerClass,    Types.INTEGER));
        typeByName.put("BIGINT",                   new TypeInfo(javaLongClass,       Types.BIGINT));
        // BIT reads as Boolean with Types.BOOLEAN, and the reverse map turns Types.BOOLEAN back
        // into BIT.
        typeByName.put("BIT",                      new TypeInfo(javaBooleanClass,    Types.BOOLEAN));

        typeByName.put("NUMERIC",                  new TypeInfo(javaBigDecimalClass, Types.NUMERIC));
        typeByName.put("DECIMAL",                  new TypeInfo(javaBigDecimalClass, Types.DECIMAL));
        // MONEY, SMALLMONEY and DEC all read as BigDecimal under Types.DECIMAL, so each is written
        // back as DECIMAL.
        typeByName.put("MONEY",                    new TypeInfo(javaBigDecimalClass, Types.DECIMAL));
        typeByName.put("SMALLMONEY",               new TypeInfo(javaBigDecimalClass, Types.DECIMAL));
        typeByName.put("DEC",                      new TypeInfo(javaBigDecimalClass, Types.DECIMAL));

        typeByName.put("REAL",                     new TypeInfo(javaFloatClass,      Types.REAL));
        typeByName.put("FLOAT",                    new TypeInfo(javaDoubleClass,     Types.DOUBLE));
        typeByName.put("DOUBLE PRECISION",         new TypeInfo(javaDoubleClass,     Types.DOUBLE));

        // All three of these names share java.sql.Timestamp and Types.TIMESTAMP. The reverse map
        // emits DATETIME for that code, so TIMESTAMP and SMALLDATETIME both come back as DATETIME.
        typeByName.put("DATETIME",                 new TypeInfo(javaTimestampClass,  Types.TIMESTAMP));
        typeByName.put("SMALLDATETIME",            new TypeInfo(javaTimestampClass,  Types.TIMESTAMP));
        typeByName.put("TIMESTAMP",                new TypeInfo(javaTimestampClass,  Types.TIMESTAMP));

        // TEXT and NTEXT read as String under Types.VARCHAR and therefore come back as VARCHAR.
        typeByName.put("TEXT",                     new TypeInfo(javaStringClass,     Types.VARCHAR));
        typeByName.put("NTEXT",                    new TypeInfo(javaStringClass,     Types.VARCHAR));

        // Every binary name reads as Blob with Types.BLOB, and BINARY is the name the reverse map
        // writes for that code.
        typeByName.put("BINARY",                   new TypeInfo(javaBlobClass,       Types.BLOB));
        typeByName.put("VARBINARY",                new TypeInfo(javaBlobClass,       Types.BLOB));
        typeByName.put("BINARY VARYING",           new TypeInfo(javaBlobClass,       Types.BLOB));
        typeByName.put("IMAGE",                    new TypeInfo(javaBlobClass,       Types.BLOB));

        // JDBC type  default type name
        nameByJdbcType.put(Types.CHAR,            "CHAR");

        nameByJdbcType.put(Types.VARCHAR,         "VARCHAR");

        nameByJdbcType.put(Types.TINYINT,         "TINYINT");

        nameByJdbcType.put(Types.SMALLINT,        "SMALLINT");

        nameByJdbcType.put(Types.INTEGER,         "INTEGER");

        nameByJdbcType.put(Types.BIGINT,          "BIGINT");

        nameByJdbcType.put(Types.BOOLEAN,         "BIT");

        nameByJdbcType.put(Types.DECIMAL,         "DECIMAL");

        nameByJdbcType.put(Types.NUMERIC,         "NUMERIC");

        nameByJdbcType.put(Types.REAL,            "REAL");

        // Types.DOUBLE is written as FLOAT, matching the FLOAT entry above, so DOUBLE PRECISION
        // comes back as FLOAT.
        nameByJdbcType.put(Types.DOUBLE,          "FLOAT");

        nameByJdbcType.put(Types.TIMESTAMP,       "DATETIME");

        nameByJdbcType.put(Types.BLOB,            "BINARY");

    }



    public MsSqlServer2000Types() {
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
	 * This string is the key under which DatabaseTypeRegistry stores this instance, next to the
	 * MSSQL alias, so changing it changes that key.
	 */
	@Override
	public final String getProductName() {
		return "Microsoft SQL Server 2000";
	}
}

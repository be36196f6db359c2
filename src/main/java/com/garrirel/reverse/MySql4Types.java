/*
 * Maps MySQL 4.0 column type names, including their UNSIGNED and ZEROFILL spellings, to Java
 * classes and java.sql.Types codes, and maps each code back to a default type name. The static
 * maps are built once when the class loads, and every instance returns the same ones. Names reach
 * these maps after DatabaseType uppercases them and cuts from the first '('. So 'int(11) unsigned'
 * arrives as 'INT' and hits the plain entry, while 'int unsigned' arrives whole and needs the
 * suffixed key. Signedness and zero fill never change the class or code chosen.
 */
package com.garrirel.reverse;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

// MySql 4.0
public final class MySql4Types extends DatabaseType {
    private static Map<String, TypeInfo> typeByName;
    /**
     * Keyed by boxed java.sql.Types codes. Integer keys compare by value, so a code from
     * TypeInfo.getJdbcType finds its entry.
     */
    private static Map<Integer, String> nameByJdbcType;
    static {
        typeByName = new HashMap<String, TypeInfo>();
        nameByJdbcType = new HashMap<Integer, String>();
        // type name                         java class         JDBC TYPE
        typeByName.put("BOOL",                 new TypeInfo(javaBooleanClass,  Types.BOOLEAN));
        // BOOL and BIT both read as Boolean under Types.BOOLEAN, and the reverse map writes BOOL
        // for that code.
        typeByName.put("BIT",                  new TypeInfo(javaBooleanClass,  Types.BOOLEAN));
        typeByName.put("CHAR",                 new TypeInfo(javaStringClass,   Types.CHAR));
        // The NATIONAL forms share the CHAR and VARCHAR codes, so they come back without the
        // NATIONAL prefix.
        typeByName.put("NATIONAL CHAR",        new TypeInfo(javaStringClass,   Types.CHAR));
        typeByName.put("VARCHAR",              new TypeInfo(javaStringClass,   Types.VARCHAR));
        typeByName.put("NATIONAL VARCHAR",     new TypeInfo(javaStringClass,   Types.VARCHAR));
        // Each numeric type appears four times: bare, UNSIGNED, ZEROFILL and UNSIGNED ZEROFILL,
        // all with identical TypeInfo values. The words must appear in that order with single
        // spaces, so 'DECIMAL ZEROFILL UNSIGNED' finds no entry and the lookup returns null.
        typeByName.put("DECIMAL",              new TypeInfo(javaBigDecimalClass, Types.DECIMAL) );
        typeByName.put("DECIMAL UNSIGNED",     new TypeInfo(javaBigDecimalClass, Types.DECIMAL) );
        typeByName.put("DECIMAL ZEROFILL",     new TypeInfo(javaBigDecimalClass, Types.DECIMAL) );
        typeByName.put("DECIMAL UNSIGNED ZEROFILL", new TypeInfo(javaBigDecimalClass, Types.DECIMAL) );
        // DEC is an alias of DECIMAL and is written back as DECIMAL.
        typeByName.put("DEC",                  new TypeInfo(javaBigDecimalClass, Types.DECIMAL) );
        typeByName.put("DEC UNSIGNED",         new TypeInfo(javaBigDecimalClass, Types.DECIMAL) );
        typeByName.put("DEC ZEROFILL",         new TypeInfo(javaBigDecimalClass, Types.DECIMAL) );
        typeByName.put("DEC UNSIGNED ZEROFILL", new TypeInfo(javaBigDecimalClass, Types.DECIMAL) );
        typeByName.put("NUMERIC",              new TypeInfo(javaBigDecimalClass, Types.NUMERIC) );
        typeByName.put("NUMERIC UNSIGNED",     new TypeInfo(javaBigDecimalClass, Types.NUMERIC) );
        typeByName.put("NUMERIC ZEROFILL",     new TypeInfo(javaBigDecimalClass, Types.NUMERIC) );
        typeByName.put("NUMERIC UNSIGNED ZEROFILL", new TypeInfo(javaBigDecimalClass, Types.NUMERIC) );
        // The INTEGER and INT entries are equal, and the reverse map writes INTEGER for
        // Types.INTEGER.
        typeByName.put("INTEGER",              new TypeInfo(javaIntegerClass,    Types.INTEGER) );
        typeByName.put("INTEGER UNSIGNED",     new TypeInfo(javaIntegerClass,    Types.INTEGER) );
        typeByName.put("INTEGER ZEROFILL",     new TypeInfo(javaIntegerClass,    Types.INTEGER) );
        typeByName.put("INTEGER UNSIGNED ZEROFILL", new TypeInfo(javaIntegerClass,    Types.INTEGER) );
        typeByName.put("INT",                  new TypeInfo(javaIntegerClass,    Types.INTEGER) );
        typeByName.put("INT UNSIGNED",         new TypeInfo(javaIntegerClass,    Types.INTEGER) );
        typeByName.put("INT ZEROFILL",         new TypeInfo(javaIntegerClass,    Types.INTEGER) );
        typeByName.put("INT UNSIGNED ZEROFILL", new TypeInfo(javaIntegerClass,    Types.INTEGER) );
        // TINYINT reads as Byte under Types.TINYINT in all four spellings.
        typeByName.put("TINYINT",              new TypeInfo(javaByteClass,       Types.TINYINT) );
        typeByName.put("TINYINT UNSIGNED",     new TypeInfo(javaByteClass,       Types.TINYINT) );
        typeByName.put("TINYINT ZEROFILL",     new TypeInfo(javaByteClass,       Types.TINYINT) );
        typeByName.put("TINYINT UNSIGNED ZEROFILL", new TypeInfo(javaByteClass,       Types.TINYINT) );
        typeByName.put("SMALLINT",             new TypeInfo(javaShortClass,      Types.SMALLINT) );
        typeByName.put("SMALLINT UNSIGNED",    new TypeInfo(javaShortClass,      Types.SMALLINT) );
        typeByName.put("SMALLINT ZEROFILL",    new TypeInfo(javaShortClass,      Types.SMALLINT) );
        typeByName.put("SMALLINT UNSIGNED ZEROFILL", new TypeInfo(javaShortClass,      Types.SMALLINT) );
        // MEDIUMINT shares Integer and Types.INTEGER with INT, so a MEDIUMINT column comes back as
        // INTEGER.
        typeByName.put("MEDIUMINT",            new TypeInfo(javaIntegerClass,    Types.INTEGER) );
        typeByName.put("MEDIUMINT UNSIGNED",   new TypeInfo(javaIntegerClass,    Types.INTEGER) );
        typeByName.put("MEDIUMINT ZEROFILL",   new TypeInfo(javaIntegerClass,    Types.INTEGER) );
        typeByName.put("MEDIUMINT UNSIGNED ZEROFILL", new TypeInfo(javaIntegerClass,    Types.INTEGER) );
        // Every BIGINT spelling reads as Long under Types.BIGINT.
        typeByName.put("BIGINT",               new TypeInfo(javaLongClass,       Types.BIGINT) );
        typeByName.put("BIGINT UNSIGNED",      new TypeInfo(javaLongClass,       Types.BIGINT) );
        typeByName.put("BIGINT ZEROFILL",      new TypeInfo(javaLongClass,       Types.BIGINT) );
        typeByName.put("BIGINT UNSIGNED ZEROFILL", new TypeInfo(javaLongClass,       Types.BIGINT) );
        // Only REAL reads as Float with Types.REAL. FLOAT, DOUBLE and DOUBLE PRECISION below all
        // read as Double with Types.DOUBLE.
        typeByName.put("REAL",                 new TypeInfo(javaFloatClass,      Types.REAL) );
        typeByName.put("REAL UNSIGNED",        new TypeInfo(javaFloatClass,      Types.REAL) );
        typeByName.put("REAL ZEROFILL",        new TypeInfo(javaFloatClass,      Types.REAL) );
        typeByName.put("REAL UNSIGNED ZEROFILL", new TypeInfo(javaFloatClass,      Types.REAL) );
        typeByName.put("FLOAT",                new TypeInfo(javaDoubleClass,     Types.DOUBLE) );
        typeByName.put("FLOAT UNSIGNED",       new TypeInfo(javaDoubleClass,     Types.DOUBLE) );
        typeByName.put("FLOAT ZEROFILL",       new TypeInfo(javaDoubleClass,     Types.DOUBLE) );
        typeByName.put("FLOAT UNSIGNED ZEROFILL", new TypeInfo(javaDoubleClass,     Types.DOUBLE) );
        typeByName.put("DOUBLE",               new TypeInfo(javaDoubleClass,     Types.DOUBLE) );
        typeByName.put("DOUBLE UNSIGNED",      new TypeInfo(javaDoubleClass,     Types.DOUBLE) );
        typeByName.put("DOUBLE ZEROFILL",      new TypeInfo(javaDoubleClass,     Types.DOUBLE) );
        typeByName.put("DOUBLE UNSIGNED ZEROFILL", new TypeInfo(javaDoubleClass,     Types.DOUBLE) );
        // DOUBLE PRECISION needs its own keys because the two-word name does not equal DOUBLE. A
        // sized name such as 'DOUBLE PRECISION(10,2)' is cut to 'DOUBLE PRECISION' and still
        // matches here.
        typeByName.put("DOUBLE PRECISION",     new TypeInfo(javaDoubleClass,     Types.DOUBLE) );
        typeByName.put("DOUBLE PRECISION UNSIGNED", new TypeInfo(javaDoubleClass,     Types.DOUBLE) );
        typeByName.put("DOUBLE PRECISION ZEROFILL", new TypeInfo(javaDoubleClass,     Types.DOUBLE) );
        typeByName.put("DOUBLE PRECISION UNSIGNED ZEROFILL", new TypeInfo(javaDoubleClass,     Types.DOUBLE) );
        // TIME, DATE and TIMESTAMP use the java.sql classes of the same names.
        typeByName.put("TIME",                 new TypeInfo(javaTimeClass,       Types.TIME) );
        typeByName.put("TIMESTAMP",            new TypeInfo(javaTimestampClass,  Types.TIMESTAMP) );
        typeByName.put("DATE",                 new TypeInfo(javaDateClass,       Types.DATE) );
        // DATETIME shares Types.TIMESTAMP, so it is written back as TIMESTAMP.
        typeByName.put("DATETIME",             new TypeInfo(javaTimestampClass,  Types.TIMESTAMP) );
        // All four BLOB sizes read as Blob under Types.BLOB and come back as plain BLOB, so the
        // size class is lost.
        typeByName.put("BLOB",                 new TypeInfo(javaBlobClass ,      Types.BLOB) );
        typeByName.put("TINYBLOB",             new TypeInfo(javaBlobClass ,      Types.BLOB) );
        typeByName.put("MEDIUMBLOB",           new TypeInfo(javaBlobClass ,      Types.BLOB) );
        typeByName.put("LONGBLOB",             new TypeInfo(javaBlobClass ,      Types.BLOB) );
        // TEXT, TINYTEXT, MEDIUMTEXT and LONGTEXT share VARCHAR and come back as VARCHAR.
        typeByName.put("TEXT",                 new TypeInfo(javaStringClass ,    Types.VARCHAR) );
        typeByName.put("TINYTEXT",             new TypeInfo(javaStringClass ,    Types.VARCHAR) );
        typeByName.put("MEDIUMTEXT",           new TypeInfo(javaStringClass ,    Types.VARCHAR) );
        typeByName.put("LONGTEXT",             new TypeInfo(javaStringClass ,    Types.VARCHAR) );
        // JDBC type    default type name
        nameByJdbcType.put(Types.BOOLEAN,                "BOOL");
        // For each code, the default name is the one listed first above among the names sharing
        // that code. For example, Types.DOUBLE gives FLOAT, not DOUBLE.
        nameByJdbcType.put(Types.CHAR,                   "CHAR");
        nameByJdbcType.put(Types.VARCHAR,                "VARCHAR");
        nameByJdbcType.put(Types.DECIMAL,                "DECIMAL");
        nameByJdbcType.put(Types.NUMERIC,                "NUMERIC");
        nameByJdbcType.put(Types.INTEGER,                "INTEGER");
        nameByJdbcType.put(Types.TINYINT,                "TINYINT");
        nameByJdbcType.put(Types.SMALLINT,               "SMALLINT");
        nameByJdbcType.put(Types.BIGINT,                 "BIGINT");
        nameByJdbcType.put(Types.REAL,                   "REAL");
        nameByJdbcType.put(Types.DOUBLE,                 "FLOAT");
        nameByJdbcType.put(Types.TIME,                   "TIME");
        nameByJdbcType.put(Types.TIMESTAMP,              "TIMESTAMP");
        nameByJdbcType.put(Types.DATE,                   "DATE");
        nameByJdbcType.put(Types.BLOB,                   "BLOB");
    }

    public MySql4Types() {
        super();
    }

    /**
     * Returns the shared static map itself, so entries added through it affect every MySql4Types
     * instance.
     */
    @Override
    public final Map<String, TypeInfo> getTypeMappings() {
        return typeByName;
    }

    @Override
    public final Map<Integer, String> getJdbcTypeNames() {
        return nameByJdbcType;
    }

    /**
     * This string keys the instance in DatabaseTypeRegistry alongside the mySQL alias. A HashMap
     * put with an equal key replaces the earlier entry, so both keys must stay distinct from other
     * dialects' keys.
     */
    @Override
    public final String getProductName() {
        return "MySQL 4.0";
    }
}

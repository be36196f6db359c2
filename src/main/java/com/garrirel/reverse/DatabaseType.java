/*
 * Serves as the common base for per-database type tables. Each subclass fills two static maps and
 * reports a product name. One map goes from an uppercase SQL type name to a TypeInfo that pairs a
 * Java class with a java.sql.Types code, and the other goes from a Types code back to one default
 * type name. This base class holds the Java class constants that the subclasses put into their
 * tables, plus one default instance of each dialect. Name lookups first uppercase the name and cut
 * off any size suffix, then consult the subclass map.
 */
package com.garrirel.reverse;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Map;

public abstract class DatabaseType {
    /**
     * These class constants sit above the dialect instances on purpose. While DatabaseType
     * initialises, each new subclass runs its static block, and that block reads these fields, so
     * they must already be assigned by textual order or the TypeInfo entries would hold null
     * classes.
     */
    public static final Class<String>      javaStringClass     = String.class;
    public static final Class<Byte>        javaByteClass       = Byte.class;
    public static final Class<Short>       javaShortClass      = Short.class;
    public static final Class<Integer>     javaIntegerClass    = Integer.class;
    public static final Class<Long>        javaLongClass       = Long.class;
    public static final Class<Float>       javaFloatClass      = Float.class;
    public static final Class<Double>      javaDoubleClass     = Double.class;
    public static final Class<BigDecimal>  javaBigDecimalClass = BigDecimal.class;
    public static final Class<Boolean>     javaBooleanClass    = Boolean.class;
    public static Class<Date>              javaDateClass       = Date.class;
    public static Class<Time>              javaTimeClass       = Time.class;
    public static Class<Timestamp>         javaTimestampClass  = Timestamp.class;
    public static Class<Blob>              javaBlobClass       = Blob.class;
    public static Class<Clob>              javaClobClass       = Clob.class;
    public static Class<byte[]>            javaByteArrayClass  = byte[].class;

    // default type registry
    public static Db2TypeMapping           db2Type             = new Db2TypeMapping();
    /**
     * Each instance here is created once, when DatabaseType is initialised, and is the same object
     * DatabaseTypeRegistry stores under its product name and alias.
     */
    public static OracleV9Types            oracle9iType        = new OracleV9Types();
    public static OracleV10Types           oracle10gType       = new OracleV10Types();
    public static OracleV11Types           oracle11gType       = new OracleV11Types();
    public static PostgreSqlTypes          postgreSqlType      = new PostgreSqlTypes();
    public static MsSqlServer2000Types     sqlServer2000Type   = new MsSqlServer2000Types();
    public static MySql4Types              mySql4Type          = new MySql4Types();
    public static HyperSqlTypeMapping      hsqldbType          = new HyperSqlTypeMapping();
    public static HyperSqlTypes            hyperSql2Type       = new HyperSqlTypes();
    
    public DatabaseType() {
        super();
    }
    
    /**
     * Cuts everything from the first '(' and then trims. For example, 'VARCHAR (20)' becomes
     * 'VARCHAR', and 'DECIMAL(10,2) UNSIGNED' becomes 'DECIMAL', so words after the bracket are
     * lost. A name without '(' is only trimmed, and a null name throws NullPointerException.
     */
    private static String stripSizeSuffix (String typeName) {
        // strip size suffix(size suffix contain bracer - '(' and the end of type name )
        int suffixPos = typeName.indexOf('(');
        if (suffixPos != -1) {
            typeName = typeName.substring(0, suffixPos);
        }
        typeName = typeName.trim();
        return typeName;
    }

    /**
     * Returns the Java class for a column type name, or null when the normalised name has no
     * entry. Uppercasing first lets 'varchar(10)' match the 'VARCHAR' key.
     */
    private Class<?> findJavaClass(String typeName) {
        typeName = typeName.toUpperCase();
        // strip size suffix(size suffix contains bracer - '(' at the end of type name )
        typeName = stripSizeSuffix(typeName);
        TypeInfo info = getTypeMappings().get(typeName);
        if (info == null) {
            return null;
        } else {
            return info.getJavaClass();
        }
    }

    /**
     * Uses the same normalisation as findJavaClass and returns the java.sql.Types code boxed as an
     * Integer, or null when no entry matches.
     */
    private Integer findJdbcType(String typeName) {
        typeName = typeName.toUpperCase();
        // strip size suffix(size suffix contain bracer - '(' and the end of type name )
        typeName = stripSizeSuffix(typeName);
        TypeInfo info = getTypeMappings().get(typeName);
        if (info == null) {
            return null;
        } else {
            return info.getJdbcType();
        }
    }
    /**
     * Implementations return a map keyed by uppercase, suffix-free names, which is the form the
     * lookups above produce.
     */
    public abstract Map<String, TypeInfo> getTypeMappings();
    public abstract Map<Integer, String> getJdbcTypeNames();
    
    public abstract String getProductName();


    public static final class TypeInfo {
        private Class<?> javaClass;
        private Integer  jdbcType;

        public TypeInfo(Class<?> javaClass, int jdbcType) {
            super();
            this.javaClass = javaClass;
            this.jdbcType = new Integer(jdbcType);
        }

        public final Class<?> getJavaClass() {
            return javaClass;
        }

        @SuppressWarnings("unused")
        private void setJavaClass(Class<?> javaClass) {
            this.javaClass = javaClass;
        }

        public final Integer getJdbcType() {
            return jdbcType;
        }

        @SuppressWarnings("unused")
        private void setJdbcType(Integer jdbcType) {
            this.jdbcType = jdbcType;
        }

    }

}

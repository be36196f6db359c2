/*
 * Holds the caption "Schema"; implementing two Schema interfaces makes the field reference
 * ambiguous.
 */
package com.garrirel.reverse;

public interface SchemaTag {
    public final static String schema = "Schema";

}

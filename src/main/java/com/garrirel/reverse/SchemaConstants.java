/*
 * Holds one label string constant whose value is the word Schema.
 */
package com.garrirel.reverse;

public interface SchemaConstants {

    // label
    public static final String schemaLabel = "Schema";

}

/*
 * Holds the caption "Primary key name" under the field name primaryKeyName.
 */
package com.garrirel.reverse;

public interface PrimaryKeyNameLabel {
    public final static String primaryKeyName = "Primary key name";

}

/*
 * Holds a single label string constant for a primary key name.
 */
package com.garrirel.reverse;

public interface PrimaryKeyConstants {
    // label
    public static final String primaryKeyLabel = "Primary key name";

}

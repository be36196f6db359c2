/*
 * Holds the caption "Primary key name", identical in name and text to PrimaryKeyNameLabel.
 */
package com.garrirel.reverse;

public interface PrimaryKeyNameTag {
    public final static String primaryKeyName = "Primary key name";

}

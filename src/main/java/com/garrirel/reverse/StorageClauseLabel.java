/*
 * Holds the caption "Storage clause" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface StorageClauseLabel {
    public final static String storageClause = "Storage clause";

}

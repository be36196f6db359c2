/*
 * Holds the caption "Storage minextents" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface StorageMinextentsLabel {
    public final static String storageMinextents = "Storage minextents";

}

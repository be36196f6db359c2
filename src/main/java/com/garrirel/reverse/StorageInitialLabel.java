/*
 * Holds the caption "Storage initial" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface StorageInitialLabel {
    public final static String storageInitial = "Storage initial";

}

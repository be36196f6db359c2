/*
 * Holds the caption "Storage next" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface StorageNextLabel {
    public final static String storageNext = "Storage next";

}

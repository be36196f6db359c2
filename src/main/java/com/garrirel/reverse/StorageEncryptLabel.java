/*
 * Holds the caption "Storage encrypt" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface StorageEncryptLabel {
    public final static String storageEncrypt = "Storage encrypt";

}

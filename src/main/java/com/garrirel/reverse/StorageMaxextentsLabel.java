/*
 * Holds the caption "Storage maxextents"; StorageMaxextentsUnlimitedLabel holds the unlimited
 * variant.
 */
package com.garrirel.reverse;

public interface StorageMaxextentsLabel {
    public final static String storageMaxextents = "Storage maxextents";

}

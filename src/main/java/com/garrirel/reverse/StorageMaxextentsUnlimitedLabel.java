/*
 * Holds the caption "Storage maxextents unlimited", the unlimited counterpart of
 * StorageMaxextentsLabel.
 */
package com.garrirel.reverse;

public interface StorageMaxextentsUnlimitedLabel {
    public final static String storageMaxextentsUnlimited = "Storage maxextents unlimited";

}

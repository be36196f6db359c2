/*
 * Holds the caption "Storage maxsize unlimited", the unlimited counterpart of StorageMaxsizeLabel.
 */
package com.garrirel.reverse;

public interface StorageMaxsizeUnlimitedLabel {
    public final static String storageMaxsizeUnlimited = "Storage maxsize unlimited";

}

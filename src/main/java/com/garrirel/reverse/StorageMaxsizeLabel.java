/*
 * Holds the caption "Storage maxsize"; StorageMaxsizeUnlimitedLabel holds the unlimited variant.
 */
package com.garrirel.reverse;

public interface StorageMaxsizeLabel {
    public final static String storageMaxsize = "Storage maxsize";

}

/*
 * Holds the caption "Storage optimal"; StorageOptimalSizeLabel holds the size variant.
 */
package com.garrirel.reverse;

public interface StorageOptimalLabel {
    public final static String storageOptimal = "Storage optimal";

}

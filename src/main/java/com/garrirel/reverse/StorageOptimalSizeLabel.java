/*
 * Holds the caption "Storage optimal size", distinct from the plain optimal caption.
 */
package com.garrirel.reverse;

public interface StorageOptimalSizeLabel {
    public final static String storageOptimalSize = "Storage optimal size";

}

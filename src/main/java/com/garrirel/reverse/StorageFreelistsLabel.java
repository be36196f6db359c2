/*
 * Holds the caption "Storage freelists"; StorageFreelistGroupsLabel holds the groups variant.
 */
package com.garrirel.reverse;

public interface StorageFreelistsLabel {
    public final static String storageFreelists = "Storage freelists";

}

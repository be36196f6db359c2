/*
 * Holds the caption "Storage freelist groups", distinct from the plain freelists caption.
 */
package com.garrirel.reverse;

public interface StorageFreelistGroupsLabel {
    public final static String storageFreelistGroups = "Storage freelist groups";

}

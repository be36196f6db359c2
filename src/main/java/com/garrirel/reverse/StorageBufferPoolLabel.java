/*
 * Holds the caption "Storage buffer pool"; BufferPoolOption holds the matching uppercase values.
 */
package com.garrirel.reverse;

public interface StorageBufferPoolLabel {
    public final static String storageBufferPool = "Storage buffer pool";

}

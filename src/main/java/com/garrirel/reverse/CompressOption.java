/*
 * Holds a single constant, the label for the compress option.
 */
package com.garrirel.reverse;

public interface CompressOption {

    String label = "Compress";
}

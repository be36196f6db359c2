/*
 * Declares a single constant, the label for the cache option.
 */
package com.garrirel.reverse;

public interface CacheOption {

    String label = "Cache";
}

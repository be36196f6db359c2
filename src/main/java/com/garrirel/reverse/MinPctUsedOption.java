/*
 * Single constant: the label text for the minpctused setting.
 */
package com.garrirel.reverse;

public interface MinPctUsedOption {

    String label = "Minpctused";
}

/*
 * Holds the label text for the in option as a constant.
 */
package com.garrirel.reverse;

public interface InOption {

    String label = "In";
}

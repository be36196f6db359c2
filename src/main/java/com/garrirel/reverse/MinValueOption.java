/*
 * Holds the label for the minvalue setting as a constant.
 */
package com.garrirel.reverse;

public interface MinValueOption {

    String label = "Minvalue";
}

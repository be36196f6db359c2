package com.garrirel.reverse;

/**
 * Holds the label for the pctfree setting as a constant.
 */
public interface PctfreeOption {

    String label = "Pctfree";
}

/*
 * Holds the title-case caption "Pctfree" as a constant for implementing types.
 */
package com.garrirel.reverse;

public interface PctfreeLabel {
    public final static String pctfree = "Pctfree";

}

/*
 * Holds the title-case caption "Pctused" as a constant for implementing types.
 */
package com.garrirel.reverse;

public interface PctusedLabel {
    public final static String pctused = "Pctused";

}

/*
 * Holds the title-case caption "Unique", identical in name and text to UniqueTag.
 */
package com.garrirel.reverse;

public interface UniqueLabel {
    public final static String unique = "Unique";

}

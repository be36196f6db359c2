/*
 * Holds the title-case caption "Where", identical in name and text to WhereTag.
 */
package com.garrirel.reverse;

public interface WhereLabel {

    public final static String where = "Where";

}

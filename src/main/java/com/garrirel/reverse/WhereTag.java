/*
 * Holds the caption "Where", the same text as WhereLabel under the same name.
 */
package com.garrirel.reverse;

public interface WhereTag {

    public final static String where = "Where";

}

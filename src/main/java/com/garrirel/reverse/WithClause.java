/*
 * Holds the caption "With", the same text as WithKeyword and WithLabel.
 */
package com.garrirel.reverse;

public interface WithClause {
    public final static String with = "With";

}

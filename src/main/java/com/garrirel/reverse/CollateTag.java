/*
 * Holds the caption "Collate", identical in field name and text to CollateLabel.
 */
package com.garrirel.reverse;

public interface CollateTag {
    public final static String collate = "Collate";

}

/*
 * Holds the caption "Collate"; CollateTag declares the same text under the same field name.
 */
package com.garrirel.reverse;

public interface CollateLabel {
    public final static String collate = "Collate";

}

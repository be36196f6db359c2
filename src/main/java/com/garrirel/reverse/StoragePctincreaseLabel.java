/*
 * Holds the caption "Storage pctincrease" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface StoragePctincreaseLabel {
    public final static String storagePctincrease = "Storage pctincrease";

}

/*
 * One constant: the label text for the level2 pctfree setting.
 */
package com.garrirel.reverse;

public interface Level2PctfreeOption {

    String label = "Level2 pctfree";
}

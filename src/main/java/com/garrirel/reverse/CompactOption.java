/*
 * One constant: the label that goes with the CompactClauses values.
 */
package com.garrirel.reverse;

public interface CompactOption {

    String label = "Compact";
}

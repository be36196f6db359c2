package com.garrirel.reverse;

/**
 * One constant holding the label that goes with the ReverseScansClauses values.
 */
public interface ReverseScansOption {

    String label = "Reverse scans";
}

package com.garrirel.reverse;

/**
 * One constant: the label that goes with the PartitionClauses values.
 */
public interface PartitionedOption {

    String label = "Partitioned";
}

package com.garrirel.reverse;

/**
 * Two constant clause texts for the partitioning option: NOT PARTITIONED and PARTITIONED.
 */
public interface PartitionClauses {

    String notPartitioned = "NOT PARTITIONED";

    String partitioned = "PARTITIONED";
}

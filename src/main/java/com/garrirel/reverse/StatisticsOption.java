/*
 * One constant, the label that goes with the StatisticsClauses values.
 */
package com.garrirel.reverse;

public interface StatisticsOption {

    String label = "Statistics";
}

/*
 * Three constant statistics clause texts, from plain collection to sampled detailed collection.
 */
package com.garrirel.reverse;

public interface StatisticsClauses {

    String collect = "COLLECT STATISTICS";

    String collectDetailed = "COLLECT DETAILED STATISTICS";

    String collectSampledDetailed = "COLLECT SAMPLED DETAILED STATISTICS";
}

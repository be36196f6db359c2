/*
 * One constant holding the label text for the cycle option.
 */
package com.garrirel.reverse;

public interface CycleOption {

    String label = "Cycle";
}

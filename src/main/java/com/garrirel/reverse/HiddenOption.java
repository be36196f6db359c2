/*
 * One constant, the label that goes with the HiddenClauses values.
 */
package com.garrirel.reverse;

public interface HiddenOption {

    String label = "Hidden";
}

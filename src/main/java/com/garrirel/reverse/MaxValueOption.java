/*
 * One constant holding the label text for the maxvalue setting.
 */
package com.garrirel.reverse;

public interface MaxValueOption {

    String label = "Maxvalue";
}

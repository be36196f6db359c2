/*
 * Single constant: the label that goes with the GeneratedClauses values.
 */
package com.garrirel.reverse;

public interface GeneratedOption {

    String label = "Generated";
}

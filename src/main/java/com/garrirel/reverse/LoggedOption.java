/*
 * Holds the label that goes with the LoggedClauses values as one constant.
 */
package com.garrirel.reverse;

public interface LoggedOption {

    String label = "Logged";
}

/*
 * Two constant clause texts for the cycle option: CYCLE and NO CYCLE.
 */
package com.garrirel.reverse;

public interface CycleClauses {

    String cycle = "CYCLE";

    String noCycle = "NO CYCLE";
}

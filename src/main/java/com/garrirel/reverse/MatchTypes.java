/*
 * Declares one shared constant, the label string for match types.
 */
package com.garrirel.reverse;

public interface MatchTypes {

    public static final String MATCH_TYPE = "Match type";

}

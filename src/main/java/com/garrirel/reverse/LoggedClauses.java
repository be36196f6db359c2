/*
 * Two constant clause texts, LOGGED and NOT LOGGED, for the logged option.
 */
package com.garrirel.reverse;

public interface LoggedClauses {

    String logged = "LOGGED";

    String notLogged = "NOT LOGGED";
}

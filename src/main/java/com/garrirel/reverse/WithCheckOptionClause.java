/*
 * Single constant: the label that goes with the CheckOptionClauses texts.
 */
package com.garrirel.reverse;

public interface WithCheckOptionClause {

    String label = "With check option";
}

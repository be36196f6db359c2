/*
 * Holds the caption "Constraint name" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface ConstraintNameLabel {

	public final static String constraintName = "Constraint name";

}

/*
 * Supplies one string constant; interface fields are implicitly public, static and final.
 */
package com.garrirel.reverse;

public interface ConstraintNames {
	String constraintName = "Constraint name";
}

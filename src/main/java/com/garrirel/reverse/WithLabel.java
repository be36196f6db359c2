/*
 * Holds the caption "With" under the field name with, like WithClause.
 */
package com.garrirel.reverse;

public interface WithLabel {
	public final static String with = "With";

}

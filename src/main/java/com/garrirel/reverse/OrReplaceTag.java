/*
 * Holds the caption "OR REPLACE clause"; the modifier order differs but means the same.
 */
package com.garrirel.reverse;

public interface OrReplaceTag {
	final static public String orReplaceClause = "OR REPLACE clause";

}

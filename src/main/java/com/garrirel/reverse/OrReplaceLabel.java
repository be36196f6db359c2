/*
 * Holds the caption "OR REPLACE clause", the same text as OrReplaceTag.
 */
package com.garrirel.reverse;

public interface OrReplaceLabel {
	public final static String orReplaceClause = "OR REPLACE clause";
}

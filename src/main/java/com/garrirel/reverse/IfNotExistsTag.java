/*
 * Holds the caption "IF NOT EXISTS clause", identical in name and text to IfNotExistsLabel.
 */
package com.garrirel.reverse;

public interface IfNotExistsTag {
	public final static String ifNotExistsClause = "IF NOT EXISTS clause";

}

/*
 * Holds the caption "IF NOT EXISTS clause", the same text as IfNotExistsLabel and IfNotExistsTag.
 */
package com.garrirel.reverse;

public interface IfNotExistsCaption {
	public final static String ifNotExistsClause = "IF NOT EXISTS clause";

}

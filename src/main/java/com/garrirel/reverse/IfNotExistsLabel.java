/*
 * Holds the caption "IF NOT EXISTS clause" under the field name ifNotExistsClause.
 */
package com.garrirel.reverse;

public interface IfNotExistsLabel {
	public final static String ifNotExistsClause = "IF NOT EXISTS clause";
}

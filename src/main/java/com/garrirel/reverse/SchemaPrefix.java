/*
 * Holds the caption "Schema", identical in field name and text to SchemaTag.
 */
package com.garrirel.reverse;

public interface SchemaPrefix {

	public final static String schema = "Schema";

}

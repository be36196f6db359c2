/*
 * Holds the caption "Schema", despite the name not an uppercase keyword form.
 */
package com.garrirel.reverse;

public interface SchemaKeyword {

	public final static String schema = "Schema";

}

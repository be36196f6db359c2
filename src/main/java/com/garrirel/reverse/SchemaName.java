/*
 * Holds the caption "Schema" under the field name schema, like SchemaLabel.
 */
package com.garrirel.reverse;

public interface SchemaName {
	public final static String schema = "Schema";

}

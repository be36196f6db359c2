/*
 * Holds the caption "Schema" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface SchemaPart {
	public final static String schema = "Schema";

	
}

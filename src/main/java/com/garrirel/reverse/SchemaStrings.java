/*
 * Defines one constant, schemaName, equal in value to SchemaConstants.schemaLabel.
 */
package com.garrirel.reverse;

public interface SchemaStrings {
	
    public static final String schemaName = "Schema";
}

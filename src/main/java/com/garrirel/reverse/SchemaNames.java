/*
 * Supplies one string constant, implicitly public static final as an interface field.
 */
package com.garrirel.reverse;

public interface SchemaNames {
	String schemaName = "Schema";
}

/*
 * Holds the caption "Schema", the same text several other Schema interfaces declare.
 */
package com.garrirel.reverse;

public interface SchemaLabel {

	public final static String schema = "Schema";

}

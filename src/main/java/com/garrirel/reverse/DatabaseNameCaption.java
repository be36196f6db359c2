/*
 * Holds the caption "Database name", the same text as DatabaseNameLabel and DatabaseNameTag.
 */
package com.garrirel.reverse;

public interface DatabaseNameCaption {

	public final static String databaseName = "Database name";

}

/*
 * Holds the caption "Database name", the same text as DatabaseNameCaption and DatabaseNameLabel.
 */
package com.garrirel.reverse;

public interface DatabaseNameTag {
	public final static String databaseName = "Database name";

}

/*
 * Holds the caption "Database name", the same text as DatabaseNameCaption and DatabaseNameTag.
 */
package com.garrirel.reverse;

public interface DatabaseNameLabel {

	public final static String databaseName = "Database name";

}

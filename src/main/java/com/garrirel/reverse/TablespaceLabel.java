/*
 * Holds the caption "Tablespace", identical in field name and text to TablespaceTag.
 */
package com.garrirel.reverse;

public interface TablespaceLabel {
	public final static String tablespace="Tablespace";

}

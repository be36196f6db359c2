/*
 * Holds the caption "Index tablespace", identical in name and text to IndexTablespaceLabel.
 */
package com.garrirel.reverse;

public interface IndexTablespaceTag {
	public final static String indexTablespace = "Index tablespace";

}

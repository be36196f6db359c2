/*
 * Holds the caption "Index tablespace", the same text as IndexTablespaceTag.
 */
package com.garrirel.reverse;

public interface IndexTablespaceLabel {
	public final static String indexTablespace = "Index tablespace";

}

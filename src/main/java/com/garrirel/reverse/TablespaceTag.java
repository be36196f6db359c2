/*
 * Holds the caption "Tablespace", the same text as TablespaceLabel under the same name.
 */
package com.garrirel.reverse;

public interface TablespaceTag {
	public final static String tablespace="Tablespace";

}

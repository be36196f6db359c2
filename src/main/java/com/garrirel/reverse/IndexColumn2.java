package com.garrirel.reverse;

/**
 * Defines columns that are contained by an index.
 */
public final class IndexColumn2 {

	public ColumnModel column;
	/**
	 * True when this column is sorted ascending within the index. The readers and the model
	 * builder all use it so, despite its name.
	 */
	public boolean descending;

	public IndexColumn2(ColumnModel c, boolean d) {
		column = c;
		descending = d;
	}

	public final ColumnModel getColumn() {
		return column;
	}
	public final boolean isDescending() {
		return descending;
	}
}

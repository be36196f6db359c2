package com.garrirel.reverse;

/**
 * Defines columns that are contained by an index.
 */
public final class IndexColumn2 {

	public ColumnModel column;
	/**
	 * True when this column is sorted ascending within the index.
	 */
	public boolean ascending;

	public IndexColumn2(ColumnModel column, boolean ascending) {
		this.column = column;
		this.ascending = ascending;
	}

	public final ColumnModel getColumn() {
		return column;
	}
	public final boolean isAscending() {
		return ascending;
	}
}

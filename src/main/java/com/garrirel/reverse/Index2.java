/*
 * Holds one named index of a table with its columns in list order; getColumns returns the live
 * list, so callers add IndexColumn2 entries through it.
 */
package com.garrirel.reverse;

import java.util.ArrayList;
import java.util.List;

public final class Index2 extends AttributeHolder {

	public String name;
	public List<IndexColumn2> columns = new ArrayList<IndexColumn2>();
	private Table2 table;

	
	public Index2(Table2 table, String name) {
		this.name = name;
		this.table = table;
	}

	public final String getName() {
		return name;
	}

	private Table2 getTable() {
		return table;
	}

	public final List<IndexColumn2> getColumns() {
		return columns;
	}
}

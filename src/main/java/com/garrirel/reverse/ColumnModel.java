/*
 * Models one database column: its name, type, nullability, default value, remarks and owning
 * table, with a text form and value equality. equals and hashCode use only schema, name, table and
 * type, so two columns that differ only in nullable, defaultValue or remarks are equal.
 * NameComparator orders columns by name without regard to case.
 */
package com.garrirel.reverse;

import java.util.Comparator;

public final class ColumnModel extends AttributeHolder {

	protected String name;
	protected TableModel table;
	public String type;
	public boolean nullable;
	public String defaultValue;
	/**
	 * No method here assigns schema, so it stays null and adds the same term to every hashCode and
	 * equals result.
	 */
	private String schema = null;
	private String remarks;

	/**
	 * Creates a new instance of ColumnModel. The schema argument is not stored.
	 */
	public ColumnModel(String schema, String name, String type, boolean nullable, String defaultValue, TableModel table) {
		this.name = name;
		this.type = type;
		this.nullable = nullable;
		this.defaultValue = defaultValue;
		this.table = table;
	}

	private void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	private void setNullable(boolean nullable) {
		this.nullable = nullable;
	}

	private String getSchema() {
		return this.schema;
	}

	public final String getName() {
		return this.name;
	}

	private String getTableName() {
		return this.table.name;
	}

	public final TableModel getTable() {
		return this.table;
	}

	public final String getType() {
		return this.type;
	}

	public final boolean isNullable() {
		return nullable;
	}

	public final String getDefaultValue(){
		return defaultValue;
	}

	/**
	 * Name and type feed hashCode, so a column held in a hashed set or map must be removed before
	 * setName or setType and added back after, or lookups will miss it.
	 */
	public final void setName(String newName) {
		this.name = newName;
	}

	public final void setType(String newType) {
		this.type = newType;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\t\tColumn:\n");
		sb.append("\t\tName: ");
		sb.append(this.name);
		sb.append("\n");
		sb.append("\t\tType: ");
		sb.append(this.type);
		sb.append("\n");
		sb.append("\t\tTableExpression: ");
		// toString reads table.name directly, so a column built with a null table throws
		// NullPointerException here.
		sb.append(this.table.name);
		sb.append("\n");
		return sb.toString();
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode() {
		// Folds the same four fields that equals compares with multiplier 31, so equal columns get
		// equal hashes; a null field contributes 0.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.schema == null) ? 0 : this.schema.hashCode());
		result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
		result = prime * result + ((this.table == null) ? 0 : this.table.hashCode());
		result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
		return result;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ColumnModel other = (ColumnModel) obj;
		if (this.schema == null) {
			if (other.schema != null)
				return false;
		} else if (!this.schema.equals(other.schema))
			return false;
		if (this.name == null) {
			if (other.name != null)
				return false;
		} else if (!this.name.equals(other.name))
			return false;
		// Table equality is left to TableModel.equals, whatever fields that compares.
		if (this.table == null) {
			if (other.table != null)
				return false;
		} else if (!this.table.equals(other.table))
			return false;
		if (this.type == null) {
			if (other.type != null)
				return false;
		} else if (!this.type.equals(other.type))
			return false;
		return true;
	}

	/**
	 * Raw comparator that orders by name, ignoring case. A non-ColumnModel argument throws
	 * ClassCastException. A null column or a null name throws NullPointerException.
	 */
	public static final class NameComparator implements Comparator {

		private static int compareNames(ColumnModel c1, ColumnModel c2) {
			if (c1 == null || c2 == null) {
				throw new NullPointerException();
			}
			// compareToIgnoreCase returns 0 for "id" and "ID", so a sorted set using this
			// comparator keeps only one of the two.
			return c1.name.compareToIgnoreCase(c2.name);
		}

		@Override
		public final int compare(Object o1, Object o2) {
			return NameComparator.compareNames((ColumnModel) o1, (ColumnModel) o2);
		}
	}

	public final String getRemarks() {
		return remarks;
	}

	public final void setRemarks(String remarks) {
		this.remarks = remarks;
	}

}

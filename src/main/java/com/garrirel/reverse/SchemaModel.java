package com.garrirel.reverse;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Class defining database schema for reverse engineering.
 *
 */
public final class SchemaModel {

	private String name;
	/**
	 * Linked sets keep insertion order, so iteration and toString follow the order of adding.
	 * Elements that are equal are stored once.
	 */
	private Set<Table2> tables = new LinkedHashSet<Table2>();
	private Set<View2> views = new LinkedHashSet<View2>();
	private Set<ReferenceModel> references = new LinkedHashSet<ReferenceModel>();
	private Set<SequenceModel> sequences = new LinkedHashSet<SequenceModel>();

	/**
	 * Sets name of a database.
	 * 
	 * @param name Database name.
	 */
	public final void setName(String name) {
		this.name = name;
	}

	private String getName() {
		return name;
	}

	/**
	 * Returns a set of all tables defined on a database.
	 * 
	 * @return A set of Table2 objects.
	 */
	public final Set<Table2> getTables() {
		// Returns the live set; callers fill the model by adding to it directly.
		return tables;
	}

	/**
	 * Returns a set of all views defined on a database.
	 * 
	 * @return A set of View2 objects.
	 */
	public final Set<View2> getViews() {
		return views;
	}

	/**
	 * Returns a set of relationships defined on a database.
	 * 
	 * @return A set of ReferenceModel objects.
	 */
	public final Set<ReferenceModel> getReferences() {
		return references;
	}

	/**
	 * Linear search for the first exact, case-sensitive name match. Returns null when absent.
	 */
	private Table2 findTable(String n) {
		for (Table2 t : tables)
			if (t.getName().equals(n))
				return t;
		
		return null;
	}

	private View2 findView(String n) {
		for (View2 v : views)
			if (v.getName().equals(n))
				return v;
		return null;
	}

	/**
	 * Both parent and child must match. Relationships with a null parent or child table never
	 * match.
	 */
	private ReferenceModel findReference(String parentTable, String childTable) {
		for (ReferenceModel r : references)
			if (((r.getParentTable() != null) && r.getParentTable().equals(parentTable))
					&& ((r.getChildTable() != null) && r.getChildTable().equals(childTable)))
				return r;
		return null;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		// Sequences are not printed.
		StringBuilder sb = new StringBuilder();
		sb.append("Database:\n");
		sb.append("Tables:\n");
		for (Table2 tnt : this.tables)
			sb.append(tnt.toString());
		sb.append("Views:\n");
		for (View2 view : this.views)
			sb.append(view.toString());
		sb.append("References:\n");
		for (ReferenceModel rr : this.references)
			sb.append(rr.toString());
		return sb.toString();
	}

	/**
	 * Returns a set of all sequences defined on specified database.
	 * 
	 * @return A set of SequenceModel objects.
	 */
	public final Set<SequenceModel> getSequences() {
		return sequences;
	}
}

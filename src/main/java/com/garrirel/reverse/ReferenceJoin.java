/*
 * Pairs a parent column with a child column of one reference, and gives a text form of the pair.
 */
package com.garrirel.reverse;

public final class ReferenceJoin {

    private ColumnModel parentColumn;
    private ColumnModel childColumn;

    /**
     * Creates a new instance of ReferenceJoin
     *
     * @param parent
     * @param child
     */
    public ReferenceJoin(ColumnModel parent, ColumnModel child) {
        this.parentColumn = parent;
        this.childColumn = child;
    }

    public final ColumnModel getParentColumn() {
        return this.parentColumn;
    }

    public final ColumnModel getChildColumn() {
        return this.childColumn;
    }

    @Override
    public final String toString() {
        // Prints each column as table.column by reading each column's table name, so both columns
        // and their tables must be non-null when this is called.
        StringBuilder sb = new StringBuilder();
        sb.append("\t\tReference join: \n");
        sb.append("\t\t\tParent column: ");
        sb.append(this.parentColumn.table.name);
        sb.append(".");
        sb.append(this.parentColumn.name);
        sb.append("\n");
        sb.append("\t\t\tChild column: ");
        sb.append(this.childColumn.table.name);
        sb.append(".");
        sb.append(this.childColumn.name);
        sb.append("\n");
        return sb.toString();
    }
}

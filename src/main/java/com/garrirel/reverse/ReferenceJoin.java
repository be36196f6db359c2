package com.garrirel.reverse;

/**
 * Pairs the parent column with the child column for one column of a relationship.
 */
public final class ReferenceJoin {

    private Column2 parentColumn;
    private Column2 childColumn;

    /**
     * Creates a new instance of ReferenceJoin
     *
     * @param parent
     * @param child
     */
    public ReferenceJoin(Column2 parent, Column2 child) {
        this.parentColumn = parent;
        this.childColumn = child;
    }

    public final Column2 getParentColumn() {
        return this.parentColumn;
    }

    public final Column2 getChildColumn() {
        return this.childColumn;
    }

    @Override
    public final String toString() {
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

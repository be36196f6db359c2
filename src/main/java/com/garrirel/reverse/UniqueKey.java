/*
 * Holds a key's name and its ordered columns, and prints them as an indented block.
 */
package com.garrirel.reverse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stores informations about key.
 */
public final class UniqueKey extends AttributeHolder {
    private String name;
    private List<ColumnModel> columns = new ArrayList<>();

    public UniqueKey(String name, Collection<? extends ColumnModel> columns) {
        this.name = name;
        // Copies the given columns into a list the key owns, so the caller may reuse or clear its
        // own collection afterwards. A null collection throws a NullPointerException.
        this.columns.addAll(columns);
    }

    public final String getName() {
        return name;
    }

    /**
     * Returns the key's own list, so changes made through it alter the key.
     */
    public final List<ColumnModel> getColumns() {
        return columns;
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("\t\tKey:\n");
        s.append("\t\tName: ").append(name).append("\n");
        s.append("\t\tColumns:\n");
        for (ColumnModel column : columns) {
            s.append("\t\t\t").append(column.getName()).append("\n");
        }
        return s.toString();
    }
}

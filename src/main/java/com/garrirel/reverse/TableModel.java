/*
 * Shared data model for tables and views: name, schema, catalog, owner, ordered columns, primary
 * key, alternate keys, indexes, checks and comment. The getters hand out the live collections, so
 * callers add to them directly instead of through setters. toString prints only the name, the
 * columns and the keys.
 */
package com.garrirel.reverse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores informations about table.
 */
public abstract class TableModel extends AttributeHolder {
    /**
     * Shared model for tables and views. Keys, indexes and mappings are insertion-ordered
     * sets, so output follows read order.
     */
    protected String name;
    private String schema;
    private String owner;
    /**
     * Public and mutable. getColumns and getColumn(int) expose this same list, and an index out of
     * range throws IndexOutOfBoundsException.
     */
    public List<ColumnModel> columns = new ArrayList<>();
    private UniqueKey primaryKey;
    /**
     * UniqueKey does not override equals, so this set only drops the same object added twice; two
     * separate keys with the same name and columns are both kept.
     */
    private Set<UniqueKey> alternateKeys = new LinkedHashSet<>();
    private Set<Index2> indexes = new LinkedHashSet<>();
    private Set<CheckModel> checks = new LinkedHashSet<>();
    private String comment;
    private String catalogName;

    public final void setName(String name) {
        this.name = name;
    }

    public final String getSchema() {
        return schema;
    }

    public final String getCatalogName() {
        return catalogName;
    }

    public final void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public final void setSchema(String schema) {
        this.schema = schema;
    }

    private void setOwner(String owner) {
        this.owner = owner;
    }

    public final void setPrimaryKey(UniqueKey primaryKey) {
        this.primaryKey = primaryKey;
    }

    public final String getName() {
        return name;
    }

    public final void addColumn(ColumnModel column) {
        columns.add(column);
    }

    public final ColumnModel getColumn(int index) {
        return columns.get(index);
    }

    public final List<ColumnModel> getColumns() {
        return columns;
    }

    public final UniqueKey getPrimaryKey() {
        return primaryKey;
    }

    public final Set<UniqueKey> getAlternateKeys() {
        return alternateKeys;
    }

    private String getOwner() {
        return owner;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("\tName: ").append(name).append("\n");
        s.append("\tColumns:\n");
        for (ColumnModel column : columns) {
            s.append(column.toString());
        }
        // A null primary key leaves out its section, and an empty set of alternate keys leaves out
        // its heading.
        if (primaryKey != null) {
            s.append("\tPrimary key:\n");
            s.append(primaryKey);
        }
        if (alternateKeys.size() > 0) {
            s.append("\tAlternate keys:\n");
            for (UniqueKey alternateKey : alternateKeys) {
                s.append(alternateKey.toString());
            }
        }
        return s.toString();
    }

    public final Set<Index2> getIndexes() {
        return indexes;
    }

    public final Set<CheckModel> getChecks() {
        return checks;
    }

    public final String getComment() {
        return comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }
}

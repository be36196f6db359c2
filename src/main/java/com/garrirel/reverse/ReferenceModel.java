/*
 * Holds one reference between a parent and a child Table2: its name, roles, one-to-many flag, join
 * list, update and delete rules and mandatory flag. The constructor sets every value, and only the
 * name can be changed afterwards through its setter.
 */
package com.garrirel.reverse;

import java.util.List;

/**
 * Stores informations about reference.
 */
public final class ReferenceModel extends AttributeHolder {
    private String name;
    private Table2 parentTable;
    private Table2 childTable;
    private String parentRole;
    private String childRole;
    private boolean oneToMany;
    private List<ReferenceJoin> referenceJoins;

    /**
     * Boxed, so either rule can be null; the getters return them as stored.
     */
    private Integer updateRule;
    private Integer deleteRule;
    /**
     * True when every foreign key column is NOT NULL, so the model builder writes the reference
     * as mandatory.
     */
    private boolean mandatory;

    public ReferenceModel(String name, Table2 parentTable, Table2 childTable,
            String parentRole, String childRole, boolean oneToMany, List<ReferenceJoin> referenceJoins,
            Integer updateRule, Integer deleteRule, boolean mandatory) {
        // Does no checking; null tables, roles or lists are accepted and stored as given.
        super();
        this.name = name;
        this.parentTable = parentTable;
        this.childTable = childTable;
        this.parentRole = parentRole;
        this.childRole = childRole;
        this.oneToMany = oneToMany;
        // The list is kept by reference, not copied, so later changes to the caller's list show up
        // here and in toString.
        this.referenceJoins = referenceJoins;
        this.updateRule = updateRule;
        this.deleteRule = deleteRule;
        this.mandatory = mandatory;
    }

    public final List<ReferenceJoin> getReferenceJoins() {
        return referenceJoins;
    }

    public final String getParentRole() {
        return parentRole;
    }

    public final String getChildRole() {
        return childRole;
    }

    public final boolean isOneToMany() {
        return oneToMany;
    }

    public final Table2 getParentTable() {
        return parentTable;
    }

    public final Table2 getChildTable() {
        return childTable;
    }

    public final Integer getDeleteRule() {
        return deleteRule;
    }

    public final Integer getUpdateRule() {
        return updateRule;
    }

    @Override
    public final String toString() {
        // Prints the roles, the one-to-many flag and each join's own toString; the name, tables,
        // rules and mandatory flag are left out. A null join list makes the loop throw a
        // NullPointerException.
        StringBuilder s = new StringBuilder();
        s.append("\tParent role: ").append(parentRole).append("\n");
        s.append("\tChild role: ").append(childRole).append("\n");
        s.append("\tOne to many: ").append(oneToMany).append("\n");
        s.append("\tReference joins:\n");
        for (ReferenceJoin join : referenceJoins) {
            s.append(join);
        }
        return s.toString();
    }

    public final boolean isMandatory() {
        return mandatory;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}

/*
 * View variant of TableModel that also holds the view's SQL text, set by readViewExtras, and
 * starts toString with a View line.
 */
package com.garrirel.reverse;

public final class View2 extends TableModel {
    public String definition;

    public final void setDefinition(String definition) {
        this.definition = definition;
    }

    public final String getDefinition() {
        return definition;
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("\tView:\n");
        s.append(super.toString());
        return s.toString();
    }
}

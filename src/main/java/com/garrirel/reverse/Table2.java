/*
 * Table variant of TableModel whose toString puts a Table heading line before the shared output.
 */
package com.garrirel.reverse;

public final class Table2 extends TableModel {
    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("\tTable:\n");
        s.append(super.toString());
        return s.toString();
    }
}

/*
 * Holds a single label string constant for the table type.
 */
package com.garrirel.reverse;

public interface TableTypeConstants {
    public static final String tableTypeLabel = "Table type";

}

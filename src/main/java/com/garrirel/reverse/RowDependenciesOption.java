/*
 * Holds ROWDEPENDENCIES and NOROWDEPENDENCIES; the negative form is one word with no space.
 */
package com.garrirel.reverse;

public interface RowDependenciesOption {

    public final static String rowDependenciesKeyword = "ROWDEPENDENCIES";
    public final static String noRowDependenciesKeyword = "NOROWDEPENDENCIES";

}

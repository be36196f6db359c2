/*
 * Holds the caption "Rowdependencies"; RowDependenciesOption holds the uppercase keyword forms.
 */
package com.garrirel.reverse;

public interface RowDependenciesLabel {

    public final static String rowDependencies = "Rowdependencies";

}

/*
 * Holds the caption "WITHOUT ROWID clause" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface WithoutRowidLabel {
    public final static String withoutRowidClause = "WITHOUT ROWID clause";

}

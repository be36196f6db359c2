package com.garrirel.reverse;

/**
 * Source-to-target column name pair. There is no equals override, so sets of mappings compare by
 * identity.
 */
public final class ColumnMapping extends AttributeHolder {
    /**
     * The fields are public as well as exposed by getters.
     */
    public String sourceColumn;
    public String targetColumn;

    public ColumnMapping(String sourceColumn, String targetColumn) {
        super();
        this.sourceColumn = sourceColumn;
        this.targetColumn = targetColumn;
    }

    public final String getSourceColumn() {
        return sourceColumn;
    }

    public final String getTargetColumn() {
        return targetColumn;
    }
}

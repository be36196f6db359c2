/*
 * Plain holder for one sequence definition that keeps start, increment, bounds and cache as text.
 * HsqldbSchemaReader.readSequences fills name, cycle, start, minimum, maximum and increment;
 * there, schema, comment and cache are left null.
 */
package com.garrirel.reverse;

public final class SequenceModel extends AttributeHolder {
    /**
     * Public, and also reached through getName and setName; both ways use this one field.
     */
    public String name;
    private String startWith;
    private String increment;
    private String minValue;
    private String maxValue;
    /**
     * False until setCycle is called.
     */
    private boolean cycle;
    /**
     * Stays null unless a reader finds a cache size.
     */
    private String cache;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
    /**
     * Null unless setSchema is called.
     */
    private String schema;
    private String comment;

    public final String getStartWith() {
        return startWith;
    }

    public final void setStartWith(String startWith) {
        this.startWith = startWith;
    }

    public final String getIncrement() {
        return increment;
    }

    public final void setIncrement(String increment) {
        this.increment = increment;
    }

    public final String getMinValue() {
        return minValue;
    }

    public final void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public final String getMaxValue() {
        return maxValue;
    }

    public final void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public final boolean isCycle() {
        return cycle;
    }

    public final void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public final String getSchema() {
        return schema;
    }

    public final void setSchema(String schema) {
        this.schema = schema;
    }

    public final String getComment() {
        return comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final String getCache() {
        return cache;
    }

    /**
     * Sets the value that getCache returns.
     */
    public final void setCacheSize(String cache) {
        this.cache = cache;
    }
}

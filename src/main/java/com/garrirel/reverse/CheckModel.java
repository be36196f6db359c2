package com.garrirel.reverse;

/**
 * A table's check constraint: its name and its expression. There is no equals override, so sets
 * of checks compare by identity.
 */
public final class CheckModel extends AttributeHolder {
    /**
     * The fields are public as well as exposed by getters.
     */
    public String name;
    public String expression;

    public CheckModel(String name, String expression) {
        super();
        this.name = name;
        this.expression = expression;
    }

    public final String getName() {
        return name;
    }

    public final String getExpression() {
        return expression;
    }
}

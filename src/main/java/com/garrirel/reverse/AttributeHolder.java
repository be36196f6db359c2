/*
 * Gives each model object its own string-to-string attribute map, created empty; getAttributes
 * returns that map itself, so callers such as addSchemaAttribute write into it directly.
 */
package com.garrirel.reverse;

import java.util.HashMap;
import java.util.Map;

public abstract class AttributeHolder {
    private Map<String, String> attributes = new HashMap<>();

    public final Map<String, String> getAttributes() {
        return attributes;
    }

    private String getAttribute(String name) {
        return attributes.get(name);
    }

    private void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    private void putAttribute(String name, String value) {
        attributes.put(name, value);
    }
}

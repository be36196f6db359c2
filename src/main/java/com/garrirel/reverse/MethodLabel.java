/*
 * Holds the title-case caption "Method" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface MethodLabel {

    public final static String method = "Method";

}

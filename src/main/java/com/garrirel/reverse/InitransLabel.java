/*
 * Holds the title-case caption "Initrans" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface InitransLabel {
    public final static String initrans = "Initrans";

}

/*
 * Holds the caption "Deferrable", the same text that several other Deferrable interfaces declare.
 */
package com.garrirel.reverse;

public interface DeferrableMark {

    public final static String deferrable = "Deferrable";

}

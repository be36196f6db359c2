/*
 * Holds two string constants; nullValue is the four-letter word NULL, not a Java null reference.
 */
package com.garrirel.reverse;

public interface EmptyNullOption {

    public final static String emptyString = "";
    public final static String nullValue = "NULL";

}

/*
 * Holds three uppercase collation names, BINARY, NOCASE and RTRIM, as string constants.
 */
package com.garrirel.reverse;

public interface CollateOption {

    public final static String binary = "BINARY";
    public final static String nocase = "NOCASE";
    public final static String rtrim = "RTRIM";

}

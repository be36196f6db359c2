/*
 * Holds the two uppercase identity forms ALWAYS and BY DEFAULT as string constants.
 */
package com.garrirel.reverse;

public interface IdentityOption {

    public final static String always = "ALWAYS";
    public final static String byDefault = "BY DEFAULT";

}

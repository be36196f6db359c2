/*
 * Holds the paired uppercase keywords DEFERRABLE and NOT DEFERRABLE as string constants.
 */
package com.garrirel.reverse;

public interface DeferrableOption {

    public static final String deferrableKeyword = "DEFERRABLE";
    public static final String notDeferrableKeyword = "NOT DEFERRABLE";

}

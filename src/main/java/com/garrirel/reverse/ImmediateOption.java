/*
 * Holds IMMEDIATE and DEFERRED, the same two keywords as DeferredOption, in reverse order.
 */
package com.garrirel.reverse;

public interface ImmediateOption {
    public final static String immediate = "IMMEDIATE";
    public final static String deferred = "DEFERRED";

}

/*
 * Holds DEFERRED and IMMEDIATE, the same two keywords as ImmediateOption, in reverse order.
 */
package com.garrirel.reverse;

public interface DeferredOption {

	public final static String deferred = "DEFERRED";
	public final static String immediate = "IMMEDIATE";

}

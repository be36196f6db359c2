/*
 * Holds ORDER and NOORDER; the negative form is one word with no space.
 */
package com.garrirel.reverse;

public interface OrderOption3 {
	public final static String orderKeyword = "ORDER";
	public final static String noOrderKeyword = "NOORDER";
}

/*
 * Holds the uppercase word HEAP as a single string constant for implementing types.
 */
package com.garrirel.reverse;

public interface HeapLabel {

	public final static String heap = "HEAP";

}

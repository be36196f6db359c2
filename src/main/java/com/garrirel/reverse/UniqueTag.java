/*
 * Holds the caption "Unique", the same text as UniqueLabel under the same name.
 */
package com.garrirel.reverse;

public interface UniqueTag {
	public final static String unique = "Unique";

}

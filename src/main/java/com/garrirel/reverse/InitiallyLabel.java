/*
 * Holds the caption "Initially", the same text as InitiallyTitle, under the same field name.
 */
package com.garrirel.reverse;

public interface InitiallyLabel {
	public final static String initially = "Initially";

}

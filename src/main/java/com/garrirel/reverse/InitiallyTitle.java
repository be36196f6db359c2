/*
 * Holds the caption "Initially", identical in field name and text to InitiallyLabel.
 */
package com.garrirel.reverse;

public interface InitiallyTitle {

	public final static String initially = "Initially";

}

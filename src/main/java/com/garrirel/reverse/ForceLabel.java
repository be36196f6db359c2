/*
 * Holds the title-case caption "Force"; ForceOption holds the uppercase keyword forms.
 */
package com.garrirel.reverse;

public interface ForceLabel {

	public final static String force = "Force";

}

/*
 * Holds the caption "Deferrable" under the field name deferrable, like DeferrableLabel.
 */
package com.garrirel.reverse;

public interface DeferrableName {
	public final static String deferrable = "Deferrable";

}

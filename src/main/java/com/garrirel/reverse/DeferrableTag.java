/*
 * Holds the caption "Deferrable"; the field name clashes with other Deferrable interfaces.
 */
package com.garrirel.reverse;

public interface DeferrableTag {
	public final static String deferrable = "Deferrable";

}

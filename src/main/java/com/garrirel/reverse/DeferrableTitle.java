/*
 * Holds the caption "Deferrable" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface DeferrableTitle {
	public final static String deferrable = "Deferrable";

}

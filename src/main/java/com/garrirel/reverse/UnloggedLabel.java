/*
 * Holds the title-case caption "Unlogged" as a constant for implementing types.
 */
package com.garrirel.reverse;

public interface UnloggedLabel {

	public final static String unlogged = "Unlogged";

}

/*
 * Holds "With" in title case, despite the name not an uppercase keyword form.
 */
package com.garrirel.reverse;

public interface WithKeyword {
	public final static String with = "With";

}

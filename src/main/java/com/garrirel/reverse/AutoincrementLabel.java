/*
 * Holds the title-case caption "Autoincrement" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface AutoincrementLabel {
	public final static String autoincrement = "Autoincrement";

}

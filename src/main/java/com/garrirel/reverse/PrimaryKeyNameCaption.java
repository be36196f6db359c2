/*
 * Holds the caption "Primary key name", the same text as PrimaryKeyNameLabel and
 * PrimaryKeyNameTag.
 */
package com.garrirel.reverse;

public interface PrimaryKeyNameCaption {
	public final static String primaryKeyName = "Primary key name";

}

/*
 * Holds the caption "Owned by" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface OwnedByLabel {

	public final static String ownedBy = "Owned by";

}

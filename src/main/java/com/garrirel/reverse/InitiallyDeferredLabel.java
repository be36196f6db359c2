/*
 * Holds the caption "Initially deferred" as a constant inherited by implementing types.
 */
package com.garrirel.reverse;

public interface InitiallyDeferredLabel {
	public final static String initiallyDeferred = "Initially deferred";

}

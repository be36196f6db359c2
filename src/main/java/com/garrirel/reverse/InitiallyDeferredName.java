/*
 * Holds the caption "Initially deferred", the same text as InitiallyDeferredLabel and
 * InitiallyDeferredTag.
 */
package com.garrirel.reverse;

public interface InitiallyDeferredName {
	public final static String initiallyDeferred = "Initially deferred";

}

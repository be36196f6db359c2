/*
 * Holds the caption "Initially deferred" under the field name initiallyDeferred.
 */
package com.garrirel.reverse;

public interface InitiallyDeferredTag {
    public final static String initiallyDeferred = "Initially deferred";

}

/*
 * Memberless interface; implementing it gives a type only this interface as a tag.
 */
package com.garrirel.reverse;

public interface H2ClauseMarker {
}

package com.garrirel.reverse;

/**
 * Marker interface.
 */
public interface ReverseMarker {
}

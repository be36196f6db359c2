package com.garrirel.reverse;

/**
 * Declares no members; it can be used only as a marker type.
 */
public interface PostgresOptionMarker {
}

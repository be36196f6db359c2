/*
 * Declares nothing; it can be used only as a type tag through implements or instanceof.
 */
package com.garrirel.reverse;

public interface MariaDbClauseMarker {
}

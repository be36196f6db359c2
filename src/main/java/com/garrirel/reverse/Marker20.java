/*
 * Declares an empty interface with no members for an implementer to supply.
 */
package com.garrirel.reverse;

public interface Marker20 {

}

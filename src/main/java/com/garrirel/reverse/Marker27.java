/*
 * Declares an empty interface; implementing it brings in no members at all.
 */
package com.garrirel.reverse;

public interface Marker27 {

}

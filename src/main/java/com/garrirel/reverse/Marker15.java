/*
 * Declares an empty interface; implementing classes inherit no members from it.
 */
package com.garrirel.reverse;

public interface Marker15 {

}

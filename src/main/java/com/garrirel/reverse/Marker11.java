/*
 * Declares an empty interface; an implementing class gains no members from it.
 */
package com.garrirel.reverse;

public interface Marker11 {

}

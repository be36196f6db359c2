/*
 * Declares an empty interface; an implementing type gets no members from it.
 */
package com.garrirel.reverse;

public interface Marker5 {

}

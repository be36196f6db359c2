/*
 * Declares an empty interface that adds no members to any implementing type.
 */
package com.garrirel.reverse;

public interface Marker22 {

}

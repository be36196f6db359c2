/*
 * Declares an empty interface that defines no abstract methods or constant fields.
 */
package com.garrirel.reverse;

public interface Marker4 {

}

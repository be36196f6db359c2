/*
 * Declares an empty interface with nothing to implement and nothing to inherit.
 */
package com.garrirel.reverse;

public interface Marker24 {

}

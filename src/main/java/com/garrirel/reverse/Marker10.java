/*
 * Declares an empty interface with no methods or constants to inherit.
 */
package com.garrirel.reverse;

public interface Marker10 {

}

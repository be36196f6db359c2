/*
 * Declares an empty interface; implementing it adds no methods and no constants.
 */
package com.garrirel.reverse;

public interface Marker1 {

}

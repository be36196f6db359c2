/*
 * Declares an empty interface with no methods to implement and no constants.
 */
package com.garrirel.reverse;

public interface Marker6 {

}

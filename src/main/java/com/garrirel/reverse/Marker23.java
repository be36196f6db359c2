/*
 * Declares an empty interface; it defines no methods and holds no constants.
 */
package com.garrirel.reverse;

public interface Marker23 {

}

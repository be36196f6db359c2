/*
 * Declares an empty interface; it carries no methods and no constants.
 */
package com.garrirel.reverse;

public interface Marker14 {

}

/*
 * Declares an empty interface; implementing classes need no additional methods for it.
 */
package com.garrirel.reverse;

public interface Marker25 {

}

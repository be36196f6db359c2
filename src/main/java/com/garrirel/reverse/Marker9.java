/*
 * Declares an empty interface; it holds no methods and no constant values.
 */
package com.garrirel.reverse;

public interface Marker9 {

}

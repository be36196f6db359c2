/*
 * Declares an empty interface; implementing it requires no methods at all.
 */
package com.garrirel.reverse;

public interface Marker12 {

}

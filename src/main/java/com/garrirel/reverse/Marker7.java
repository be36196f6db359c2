/*
 * Declares an empty interface; implementing it requires no further code.
 */
package com.garrirel.reverse;

public interface Marker7 {

}

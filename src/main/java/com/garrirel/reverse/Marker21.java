/*
 * Declares an empty interface; implementers inherit neither methods nor constants.
 */
package com.garrirel.reverse;

public interface Marker21 {

}

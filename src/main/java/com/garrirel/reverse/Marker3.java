/*
 * Declares an empty interface; implementers inherit no methods or constants.
 */
package com.garrirel.reverse;

public interface Marker3 {

}

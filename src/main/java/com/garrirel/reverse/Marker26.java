/*
 * Declares an empty interface carrying no methods and no constant fields.
 */
package com.garrirel.reverse;

public interface Marker26 {

}

/*
 * Declares an empty interface with no members, so implementing it changes nothing else.
 */
package com.garrirel.reverse;

public interface Marker13 {

}

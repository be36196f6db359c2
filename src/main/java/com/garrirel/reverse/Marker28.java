/*
 * Declares an empty interface with no members, so implementing it costs nothing.
 */
package com.garrirel.reverse;

public interface Marker28 {

}

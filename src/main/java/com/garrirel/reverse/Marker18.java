/*
 * Declares an empty interface that contributes no members to implementing types.
 */
package com.garrirel.reverse;

public interface Marker18 {

}

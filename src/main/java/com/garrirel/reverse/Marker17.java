/*
 * Declares an empty interface; implementing it adds nothing an implementer must write.
 */
package com.garrirel.reverse;

public interface Marker17 {

}

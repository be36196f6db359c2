/*
 * Declares an empty interface that has no methods and no constants.
 */
package com.garrirel.reverse;

public interface ColumnSupport {
}

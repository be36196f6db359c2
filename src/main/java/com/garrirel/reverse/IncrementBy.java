/*
 * Single constant giving the label for the increment-by setting.
 */
package com.garrirel.reverse;

public interface IncrementBy {

    String label = "Increment by";
}

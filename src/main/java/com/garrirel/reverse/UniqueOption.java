/*
 * Holds the label for the unique option as a constant.
 */
package com.garrirel.reverse;

public interface UniqueOption {

    String label = "Unique";
}

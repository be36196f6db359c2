package com.garrirel.reverse;

/**
 * Single constant: a sentence-long label for the row change timestamp setting.
 */
public interface RowChangeTimestamp {

    String label = "For each row on update as row change timestamp";
}

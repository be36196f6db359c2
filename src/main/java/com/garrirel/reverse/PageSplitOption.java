package com.garrirel.reverse;

/**
 * Single constant giving the label for the page split option.
 */
public interface PageSplitOption {

    String label = "Page split";
}

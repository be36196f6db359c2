package com.garrirel.reverse;

/**
 * Three constant page-split clause texts: symmetric, low and high.
 */
public interface PageSplitClauses {

    String symmetric = "PAGE SPLIT SYMMETRIC";

    String low = "PAGE SPLIT LOW";

    String high = "PAGE SPLIT HIGH";
}

/*
 * Two constant clause texts, NOT COMPACT and COMPACT, for the compact option.
 */
package com.garrirel.reverse;

public interface CompactClauses {

    String notCompact = "NOT COMPACT";

    String compact = "COMPACT";
}

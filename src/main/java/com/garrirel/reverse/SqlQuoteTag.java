/*
 * Holds the caption "Sql quote", identical in field name and text to SqlQuoteLabel.
 */
package com.garrirel.reverse;

public interface SqlQuoteTag {
	public final static String sqlQuote = "Sql quote";

}

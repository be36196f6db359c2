/*
 * Holds the caption "Sql quote", the same text as SqlQuoteTag under the same name.
 */
package com.garrirel.reverse;

public interface SqlQuoteLabel {

	public final static String sqlQuote = "Sql quote";

}

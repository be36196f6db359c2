/*
 * Holds the caption "Table compression"; CompressClauses holds the matching uppercase clause
 * forms.
 */
package com.garrirel.reverse;

public interface TableCompressionLabel {

    public final static String tableCompression = "Table compression";

}

/*
 * Holds four uppercase compression clauses: NOCOMPRESS, plain COMPRESS, and two longer COMPRESS
 * FOR forms naming direct load or all operations.
 */
package com.garrirel.reverse;

public interface CompressClauses {

    public final static String noCompress = "NOCOMPRESS";
    public final static String compress = "COMPRESS";
    public final static String compressForDirectLoad = "COMPRESS FOR DIRECT LOAD OPERATIONS";
    public final static String compressForAllOperations = "COMPRESS FOR ALL OPERATIONS";

}

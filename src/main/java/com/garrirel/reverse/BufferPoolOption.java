/*
 * Holds three uppercase buffer pool keywords: KEEP, RECYCLE and DEFAULT, as string constants.
 */
package com.garrirel.reverse;

public interface BufferPoolOption {

    public final static String keep = "KEEP";
    public final static String recycle = "RECYCLE";
    public final static String defaultPool = "DEFAULT";

}

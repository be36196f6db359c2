/*
 * Holds four lowercase index method names, btree, hash, gist and gin, as string constants; their
 * case differs from the uppercase keywords in sibling interfaces.
 */
package com.garrirel.reverse;

public interface IndexMethodOption {

    public final static String btree = "btree";
    public final static String hash = "hash";
    public final static String gist = "gist";
    public final static String gin = "gin";

}

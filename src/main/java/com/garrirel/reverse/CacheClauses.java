/*
 * Holds the paired uppercase keywords CACHE and NO CACHE as string constants.
 */
package com.garrirel.reverse;

public interface CacheClauses {
	public static final String cacheKeyword = "CACHE";
	public static final String noCacheKeyword = "NO CACHE";
}

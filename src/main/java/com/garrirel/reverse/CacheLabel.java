package com.garrirel.reverse;

public interface CacheLabel {
	/**
	 * Title-case caption; CacheClauses holds the uppercase CACHE keyword forms.
	 */
	public static final String cache = "Cache";
}

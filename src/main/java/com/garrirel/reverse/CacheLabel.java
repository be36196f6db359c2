package com.garrirel.reverse;

public interface CacheLabel {
	/**
	 * Title-case caption; CacheOption2 holds the uppercase CACHE keyword forms.
	 */
	public static final String cache = "Cache";
}

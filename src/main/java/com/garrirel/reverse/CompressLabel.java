package com.garrirel.reverse;

public interface CompressLabel {
	/**
	 * Same spelling as CompressClauses.compress except for letter case.
	 */
	public final static String compress = "Compress";

}

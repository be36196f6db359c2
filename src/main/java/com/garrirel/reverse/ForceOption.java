/*
 * Holds the paired uppercase keywords FORCE and NO FORCE as string constants.
 */
package com.garrirel.reverse;

public interface ForceOption {

	public final static String forceKeyword = "FORCE";
	public final static String noForceKeyword = "NO FORCE";

}

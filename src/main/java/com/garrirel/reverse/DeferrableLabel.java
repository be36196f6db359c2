/*
 * Holds the title-case caption "Deferrable"; DeferrableOption holds the uppercase keyword forms.
 */
package com.garrirel.reverse;

public interface DeferrableLabel {
	public final static String deferrable = "Deferrable";

}

/*
 * Single constant giving the label used for the CCSID option.
 */
package com.garrirel.reverse;

public interface CcsidOption {

    String label = "CCSID";
}

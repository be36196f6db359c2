package com.garrirel.reverse;

/**
 * Two constant clause texts for the hidden option: IMPLICITLY HIDDEN and NOT HIDDEN.
 */
public interface HiddenClauses {

    String implicitlyHidden = "IMPLICITLY HIDDEN";

    String notHidden = "NOT HIDDEN";
}

/*
 * Holds one constant: the label text for the identity option.
 */
package com.garrirel.reverse;

public interface AsIdentity {

    String label = "As identity";
}

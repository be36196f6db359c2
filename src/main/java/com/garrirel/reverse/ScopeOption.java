package com.garrirel.reverse;

/**
 * Holds the label for the scope setting as a constant.
 */
public interface ScopeOption {

    String label = "Scope";
}

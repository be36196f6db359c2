package com.garrirel.reverse;

/**
 * Two constant clause texts for the order option, with NO ORDER listed first.
 */
public interface OrderClauses {

    String noOrder = "NO ORDER";

    String order = "ORDER";
}

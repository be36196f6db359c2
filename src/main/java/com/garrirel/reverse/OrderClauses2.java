package com.garrirel.reverse;

/**
 * Holds the same two strings as OrderClauses, declared with ORDER first instead.
 */
public interface OrderClauses2 {

    String order = "ORDER";

    String noOrder = "NO ORDER";
}

package com.garrirel.reverse;

/**
 * One constant: the label used with the order clause values.
 */
public interface OrderOption {

    String label = "Order";
}

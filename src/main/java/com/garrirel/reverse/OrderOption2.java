package com.garrirel.reverse;

/**
 * Holds the same label text as OrderOption, as a separate constant.
 */
public interface OrderOption2 {

    String label = "Order";
}

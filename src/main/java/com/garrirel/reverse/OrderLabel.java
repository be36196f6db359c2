/*
 * Holds the title-case caption "Order"; OrderOption3 holds the uppercase keyword forms.
 */
package com.garrirel.reverse;

public interface OrderLabel {
    public static final String order = "Order";
}

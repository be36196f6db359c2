/*
 * Holds NOVALIDATE and VALIDATE; the negative form is one word with no space.
 */
package com.garrirel.reverse;

public interface ValidateOption {
    public static final String noValidate = "NOVALIDATE";
    public static final String validate = "VALIDATE";
}

/*
 * Holds the caption "Generated as sequence named" as one string constant.
 */
package com.garrirel.reverse;

public interface GeneratedSequenceLabel {
    public static final String generatedAsSequenceNamed = "Generated as sequence named";

}

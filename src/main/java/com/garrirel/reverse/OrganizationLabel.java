/*
 * Holds the title-case caption "Organization" as a constant for implementing types.
 */
package com.garrirel.reverse;

public interface OrganizationLabel {
    public final static String organization = "Organization";

}

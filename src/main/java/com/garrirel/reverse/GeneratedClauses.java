package com.garrirel.reverse;

/**
 * Two constant clause texts, ALWAYS and BY DEFAULT, for generated values.
 */
public interface GeneratedClauses {

    String always = "ALWAYS";

    String byDefault = "BY DEFAULT";
}

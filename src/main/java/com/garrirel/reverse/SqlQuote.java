/*
 * One constant holding the label for the SQL quote setting.
 */
package com.garrirel.reverse;

public interface SqlQuote {

    String label = "Sql quote";
}

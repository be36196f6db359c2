/*
 * Shared string constants, SIMPLE and FULL, naming two levels of detail.
 */
package com.garrirel.reverse;

public interface DetailLevels {
  public static final String SIMPLE_LEVEL = "SIMPLE";

  public static final String FULL_LEVEL = "FULL";  
  
}

/*
 * Defines two table engine name constants, MEMORY and CACHED, as strings.
 */
package com.garrirel.reverse;

public interface TableEngineConstants {
    public static final String memoryEngine = "MEMORY";
    public static final String cachedEngine = "CACHED";
}

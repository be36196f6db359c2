package com.garrirel.reverse;

/**
 * Two constant clause texts that disallow or allow reverse scans.
 */
public interface ReverseScansClauses {

    String disallow = "DISALLOW REVERSE SCANS";

    String allow = "ALLOW REVERSE SCANS";
}

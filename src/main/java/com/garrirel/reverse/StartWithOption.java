/*
 * Single constant: the label for the start-with setting.
 */
package com.garrirel.reverse;

public interface StartWithOption {

    String label = "Start with";
}

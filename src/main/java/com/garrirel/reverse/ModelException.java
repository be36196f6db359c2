/*
 * Checked base exception for model reading errors; MetadataException extends it for metadata
 * failures.
 */
package com.garrirel.reverse;

public class ModelException extends Exception {
    private static final long serialVersionUID = 4639430893345710675L;

    public ModelException(String message, Throwable cause) {
        super(message, cause);
    }

    public ModelException(String message) {
        super(message);
    }

}

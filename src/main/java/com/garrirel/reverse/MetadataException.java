package com.garrirel.reverse;

/**
 * This exception is thrown when metadata exception that restricts reading data 
 * base meta data occurs.
 */
public final class MetadataException extends ModelException {
    private static final long serialVersionUID = 816296686693076165L;

    public MetadataException(String message, Throwable cause) {
        super(message, cause);
    }

    public MetadataException(String message) {
        super(message);
    }
}

package com.ibm.vipr.internal.util;

/**
 * Indicates a problem loading a resource in
 * {@link com.ibm.vipr.internal.util.ResourceLoader}
 */
public class ResourceLoaderException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Create a ResourceLoaderException with a cause Throwable.
     *
     * @param _messageFormat    format for the string to pass to Throwable's
     *                          constructor
     * @param _cause            the cause for the exception, may be null.
     * @param _messageArgs      arguments to _messageFormat
     */
    public ResourceLoaderException(
            String _messageFormat,
            Throwable _cause,
            Object... _messageArgs) {
        // The message is built with String.format. A literal '%' in the format must be written
        // "%%", and a format that does not fit its arguments throws from this constructor.
        super(String.format(_messageFormat, _messageArgs), _cause);
    }
}

/*
 * Checked exception that manifest and service parsing throw when required content is missing or
 * malformed.
 */
package com.ibm.vipr.internal.manifest;

public class InvalidManifestException extends Exception
{
    private static final long serialVersionUID = -2294279601628396703L;

    public InvalidManifestException()
    {}

    public InvalidManifestException(String _msg)
    {
        super(_msg);
    }
}

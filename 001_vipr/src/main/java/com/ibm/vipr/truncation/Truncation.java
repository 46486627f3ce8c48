package com.ibm.vipr.truncation;

/**
 * Base for truncation types
 *
 */
public abstract class Truncation {

    /** Type of truncation indicated by this instance */
    public final TruncationType type;

    /**
     * The human-readable truncation message. This is intended for human consumption but should
     * be translated, assuming the truncation occurred.
     */
    public final String message;

    /**
     * Subclasses fix the type, so type and runtime class stay matched.
     */
    public Truncation(TruncationType _type, String _message) {
        this.type = _type;
        this.message = _message;
    }

    @Override
        public String toString() {
        // Returns the message as given, which may be null or untranslated.
        return this.message;
    }

}

package com.ibm.vipr.truncation;

import java.util.List;

/**
 * A truncation class that identifies the type of truncation and provides information suitable
 * for visualization or capabilities derivation.
 *
 */
public class TruncationInfo {

    /**
     * The human-readable truncation message. This is intended for human consumption but should
     * be translated, assuming the truncation occurred.
     */
    public final String message;

    /** Detailed truncation informations, see capability to determine which information fields are available */
    public final List<Truncation> truncations;

    public TruncationInfo(String _message, List<Truncation> _truncations) {
        this.message = _message;
        // The list is stored without copying, so later changes by the caller show through. It may
        // also be null.
        this.truncations = _truncations;
    }

    @Override
        public String toString() {
        // Gives only the summary message, not the individual truncations.
        return this.message;
    }

}

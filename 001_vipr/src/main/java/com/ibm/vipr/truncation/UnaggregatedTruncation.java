package com.ibm.vipr.truncation;

/**
 * Indicates that data is truncated due to lack of aggregation.  When returning to the service
 * for aggregates, the truncations will be invalidated.
 *
 */
public class UnaggregatedTruncation extends Truncation {

    /**
     * Carries only a message, and the type is always Unaggregated.
     */
    public UnaggregatedTruncation(String _message) {
        super(TruncationType.Unaggregated, _message);
    }

}

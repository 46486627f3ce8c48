package com.ibm.vipr.property;

import java.util.List;

/**
 * Interface implemented by Group {@link IVizProperty} instances. Groups do not have values but
 * instead contain subordinate properties.
 *
 */
public interface IVizGroupProperty extends IVizProperty {

    /**
     * The ordered collection of subordinate properties.
     */
    public List<IVizProperty> getProperties();

}

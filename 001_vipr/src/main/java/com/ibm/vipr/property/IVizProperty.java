package com.ibm.vipr.property;

import com.ibm.vipr.event.IEvented;
import com.ibm.vipr.vizdef.PropertyDef;

import java.util.List;

/**
 * Base interface for Viz properties.
 *
 */
public interface IVizProperty extends IEvented {

    /** The underlying definition of this property */
    public PropertyDef getDef();

    /** True if this property is considered active */
    public boolean isActive();

    /** The type of this property */
    public PropertyType getType();

    /** Unique name, used to identify this property */
    public String getName();

    /** Optional caption, intended for human consumption */
    public String getCaption();

    /** Optional description */
    public String getDescription();

    /** Alias names (from host models during definition process) */
    public List<String> getAliases();

    /** Optional tags providing logical groupings */
    public List<String> getTags();

    /** Visibility of this property */
    public PropertyVisibility getVisibility();

    /** Whether this property is deprecated */
    public boolean isDeprecated();

}

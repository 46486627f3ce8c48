/*
 * Immutable event payload carrying a property and a boolean oldValue, both set once in the
 * constructor.
 */
package com.ibm.vipr.property;

import com.ibm.vipr.event.EventArgs;

public class PropertyActiveEventArgs extends EventArgs {

    public final IVizProperty property;
    public final boolean oldValue;

    public PropertyActiveEventArgs(IVizProperty _property, boolean _oldValue) {
        this.property = _property;
        this.oldValue = _oldValue;
    }

}

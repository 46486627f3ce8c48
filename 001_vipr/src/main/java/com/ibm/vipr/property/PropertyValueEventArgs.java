/*
 * Immutable event payload carrying a value property and its oldValue as an untyped Object, set
 * once in the constructor.
 */
package com.ibm.vipr.property;

import com.ibm.vipr.event.EventArgs;

public class PropertyValueEventArgs extends EventArgs {

    public final IVizValueProperty<?> property;
    public final Object oldValue;

    public PropertyValueEventArgs(IVizValueProperty<?> _property, Object _oldValue) {
        this.property = _property;
        this.oldValue = _oldValue;
    }

}

package com.ibm.vipr.property;

import com.ibm.vipr.api.IPaletteResolver;
import com.ibm.vipr.api.PaletteType;

/**
 * Interface implemented by {@link IVizValueProperty} instances that result in a palette
 * being applied to data.
 *
 */
public interface IVizPaletteProperty extends IVizValueProperty<IPaletteResolver> {

    /**
     * The type of palette
     */
    public PaletteType getPaletteType();

    /**
     * The slot to which this palette should be applied
     */
    public String getSlot();

}

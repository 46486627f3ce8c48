package com.ibm.vipr.property;

import com.ibm.vipr.renderingservice.property.Font;

/**
 * Interface implemented by Font {@link IVizValueProperty} instances. Values must be assigned
 * a {@link Font} derived value.
 *
 */
public interface IVizFontProperty extends IVizValueProperty<Font> {}

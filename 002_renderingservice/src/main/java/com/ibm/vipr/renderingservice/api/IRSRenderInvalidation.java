/*
 * Flags that tell a render call which inputs changed. toReason returns the same information as the
 * deprecated RenderReason type.
 */
package com.ibm.vipr.renderingservice.api;

public interface IRSRenderInvalidation {

	boolean dataChanged();
	boolean decorationsChanged();
	boolean propertiesChanged();
	boolean sizeChanged();
	boolean responseReceived();

	@Deprecated
	RenderReason toReason();
}

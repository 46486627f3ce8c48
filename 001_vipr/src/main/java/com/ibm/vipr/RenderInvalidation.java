/*
 * Records which aspects of a visualization changed since the last render and reduces them to a
 * single render reason for the rendering service.
 */
package com.ibm.vipr;

import com.ibm.vipr.renderingservice.api.IRSRenderInvalidation;
import com.ibm.vipr.renderingservice.api.RenderReason;

public class RenderInvalidation implements IRSRenderInvalidation {

    public final boolean data;
    public final boolean decorations;
    public final boolean properties;
    public final boolean size;
    public final boolean response;

    @Override
    public boolean dataChanged() { return data; }

    @Override
    public boolean decorationsChanged() { return decorations; }

    @Override
    public boolean propertiesChanged() { return properties; }

    @Override
    public boolean sizeChanged() { return size; }

    @Override
    public boolean responseReceived() { return response; }

    /**
     * Data or response changes outrank decorations. For example, data=false, decorations=true and
     * size=true gives UpdateDecorations. When only properties or size changed, or nothing did, the
     * result is Resize.
     */
    @Override
    public RenderReason toReason() {
        if (data || response) return RenderReason.Default;         // must render all from scratch
        else if (decorations) return RenderReason.UpdateDecorations;        // only decorations need updating
        else return RenderReason.Resize;        // everything else can be a resize
    }

    RenderInvalidation(boolean _data, boolean _decorations, boolean _properties, boolean _size, boolean _response) {
        data = _data;
        decorations = _decorations;
        properties = _properties;
        size = _size;
        response = _response;
    }
}

package com.ibm.vipr;

import com.ibm.vipr.api.ICoordinate;
import com.ibm.vipr.api.IInteractivity;
import com.ibm.vipr.renderingservice.api.IRenderingService;

/**
 * This adapts the rendering service's interactivity. Until update has been called with a service,
 * every query returns false or null.
 */
class Interactivity implements IInteractivity {

    /**
     * This is null before update, or when the service has none, so each delegating method checks
     * it first.
     */
    com.ibm.vipr.renderingservice.api.IInteractivity rsi = null;

    /**
     * This holds the coordinate from startInteractivity and is cleared by both cancel and end.
     */
    ICoordinate start = null;

    @Override
    public void startInteractivity(ICoordinate _visCoord) {
        start = _visCoord;
    }

    @Override
    public boolean canTranslate() {
        if (rsi != null) return rsi.canTranslate();
        return false;
    }

    @Override
    public void translate(ICoordinate _visCoord) {
    }

    @Override
    public boolean canZoom() {
        if (rsi != null) return rsi.canZoom();
        return false;
    }

    @Override
    public void zoom(ICoordinate _visCoord, double _zoomFactor) {
    }

    @Override
    public boolean canZoomIn() {
        return false;
    }

    @Override
    public boolean canZoomOut() {
        return false;
    }

    @Override
    public boolean canReset() {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void cancelInteractivity(ICoordinate _visCoord) {
        start = null;
    }

    @Override
    public void endInteractivity(ICoordinate _visCoord) {
        start = null;
    }

    @Override
    public Object getState() {
        if (rsi != null) return rsi.getState();
        return null;
    }

    @Override
    public void setState(Object _state) {
        if (rsi != null) rsi.setState(_state);
    }

    IInteractivity update(IRenderingService _rs) {
        // Each call replaces the previous delegate. This is returned so the call can be used
        // inline.
        rsi = _rs.getInteractivity();
        return this;
    }
}

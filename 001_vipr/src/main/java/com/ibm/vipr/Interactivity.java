/*
 * Forwards pan and zoom gestures from the host to the rendering service's interactivity handler,
 * turning each coordinate into a Point and passing the render surface's target along. A handler is
 * attached only by update. Until then, or when the service returns none, every forwarding call
 * does nothing, the can-queries return false and getState returns null. startInteractivity records
 * the coordinate that translate passes as its origin, and endInteractivity and cancelInteractivity
 * clear it.
 */
package com.ibm.vipr;

import com.ibm.vipr.api.ICoordinate;
import com.ibm.vipr.api.IInteractivity;
import com.ibm.vipr.internal.util.Point;
import com.ibm.vipr.renderingservice.api.IRenderSurface;
import com.ibm.vipr.renderingservice.api.IRenderingService;

class Interactivity implements IInteractivity {

    com.ibm.vipr.renderingservice.api.IInteractivity rsi = null;

    /**
     * This is the start coordinate of the current gesture and is null outside one. translate
     * converts it with toPoint, so translate needs a prior startInteractivity.
     */
    ICoordinate start = null;

    /**
     * The render surface whose getSurface() is the target handed to the service.
     */
    private final IRenderSurface surface;

    Interactivity(IRenderSurface _surface) {
        surface = _surface;
    }

    private static Point toPoint(ICoordinate _coord) {
        return new Point(_coord.getX(), _coord.getY());
    }

    @Override
    public void startInteractivity(ICoordinate _visCoord) {
        start = _visCoord;
        if (rsi != null) rsi.startInteractivity(surface.getSurface(), toPoint(_visCoord));
    }

    @Override
    public boolean canTranslate() {
        if (rsi != null) return rsi.canTranslate();
        return false;
    }

    @Override
    public void translate(ICoordinate _visCoord) {
        if (rsi != null) rsi.translate(surface.getSurface(), toPoint(_visCoord), toPoint(start));
    }

    @Override
    public boolean canZoom() {
        if (rsi != null) return rsi.canZoom();
        return false;
    }

    @Override
    public void zoom(ICoordinate _visCoord, double _zoomFactor) {
        if (rsi != null) rsi.zoom(surface.getSurface(), toPoint(_visCoord), _zoomFactor);
    }

    /**
     * Zoom-in, zoom-out and reset are not passed to the service. These queries always report
     * false, and reset does nothing.
     */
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
        if (rsi != null) rsi.cancelInteractivity(surface.getSurface(), toPoint(_visCoord));
        start = null;
    }

    @Override
    public void endInteractivity(ICoordinate _visCoord) {
        if (rsi != null) rsi.endInteractivity(surface.getSurface(), toPoint(_visCoord));
        // The start is cleared only after the service has been told, so the service still sees the
        // whole gesture.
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

    /**
     * Re-reads the handler from the given service, replacing any earlier one. It returns this
     * object so callers get it as the public interface.
     */
    IInteractivity update(IRenderingService _rs) {
        rsi = _rs.getInteractivity();
        return this;
    }
}

/*
 * Declares pan and zoom interaction: start, then translate or zoom, then end or cancel. Each
 * action has a can query, and there is opaque state that can be read and set.
 */
package com.ibm.vipr.api;

public interface IInteractivity
{
	public void startInteractivity(ICoordinate _coord);
	
	public boolean canTranslate();

	public void translate(ICoordinate _to);

	public boolean canZoom();

	public void zoom(ICoordinate _to, double _scale);
	
	public boolean canZoomIn();

	public boolean canZoomOut();

	public boolean canReset();
	
	public void reset();

	public void cancelInteractivity(ICoordinate _to);

	public void endInteractivity(ICoordinate _to);
	
	public Object getState();
	
	public void setState(Object _state);
}

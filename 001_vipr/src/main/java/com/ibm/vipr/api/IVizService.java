/*
 * Declares a running visualization that exposes its bundle, definition, service description,
 * format, surface and properties. It takes data through setData and produces results through
 * render, and it also offers capabilities, encodings, interactivity and hit testing.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.data.ISlotMapping;
import com.ibm.vipr.data.IVIPRData;
import com.ibm.vipr.info.IInfo;
import com.ibm.vipr.info.IVIPRDataInfo;
import com.ibm.vipr.internal.manifest.ServiceDescription;
import com.ibm.vipr.property.IVizProperties;
import com.ibm.vipr.renderingservice.api.IRenderSurface;
import com.ibm.vipr.vizdef.VizDef;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public interface IVizService
{
	public IVizBundle getVizBundle();
	
	public VizDef getVizDef();
	
	public ServiceDescription getServiceDescription();
	
	public String getFormat();
	
	public IRenderSurface getRenderSurface();
	
	public int getRenderTimeout();

	public void setRenderTimeout(int _ms);
	
	public Object getUserData();

	public void setTruncate(boolean _truncate);
	
	public boolean getTruncate();
	
	@Deprecated
	public IVizPalettes getPalettes();
	
	public IVizProperties getProperties();
	
	/**
	 * Both destroy forms return a future, and one form takes a timeout.
	 */
	public CompletableFuture<Void> destroy(int _timeout);

	public CompletableFuture<Void> destroy();
	
	public void setData(IVIPRData _data, ISlotMapping _slotMapping);
	
	public void setData(IVIPRDataInfo _dataInfo);
	
	/**
	 * The returned future carries the final message, while the Consumer form also receives
	 * progress messages.
	 */
	public CompletableFuture<IRenderMessage> render(Consumer<IRenderMessage> _progress);
	
	public CompletableFuture<IRenderMessage> render();
	
	public List<ICapability> getCapabilities();
	
	public List<IEncoding> getEncodings();
	
	public IInteractivity getInteractivity();

	/**
	 * getVisCoordinate and getClientPoint convert between client positions and visualization
	 * coordinates, which the region, point and polygon queries below take as input.
	 */
	public ICoordinate getVisCoordinate(double _x, double _y);
	
	public IPoint getClientPoint(ICoordinate _coord);
	
	public IRegion getRegionAtPoint(ICoordinate _coord);
	
	public List<IInfo> getItemsAtPoint(ICoordinate _coord);
	
	public List<IInfo> getItemsInPolygon(List<ICoordinate> _poly);
}

/*
 * Declares a visualization bundle with its id, location, file name, manifest, definition, user
 * data, user config, locale and localized strings. create builds an IVizService on a render
 * surface, wired to a host, and hands it back through a future, optionally for a given locale.
 * processData turns data and a slot mapping into data info, using an explicit VizDef where one is
 * passed.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.data.ISlotMapping;
import com.ibm.vipr.data.IVIPRData;
import com.ibm.vipr.info.IVIPRDataInfo;
import com.ibm.vipr.internal.manifest.Manifest;
import com.ibm.vipr.renderingservice.api.IRenderSurface;
import com.ibm.vipr.vizdef.PropertyDef;
import com.ibm.vipr.vizdef.SlotGroupDef;
import com.ibm.vipr.vizdef.UserConfig;
import com.ibm.vipr.vizdef.ValuePropertyDef;
import com.ibm.vipr.vizdef.VizDef;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface IVizBundle
{
	public String getId();
	
	public URL getLocation();
	
	public String getFileName();
	
	public Manifest getManifest();

	public VizDef getVizDef();

	public Object getUserData();
	
	public UserConfig getUserConfig();
	
	public CompletableFuture<IVizService> create(String _id, IRenderSurface _surface, IHostAPI _host, Object _props, VizDef _vizDef);

	public CompletableFuture<IVizService> create(String _id, IRenderSurface _surface, IHostAPI _host, Object _props, VizDef _vizDef, Locale _locale);
	
	public IVIPRDataInfo processData(IVIPRData _data, ISlotMapping _slotMapping, VizDef _vizDef);
	
	public IVIPRDataInfo processData(IVIPRData _data, ISlotMapping _slotMapping);

	/**
	 * Loads a bundle resource by path in the requested ResourceType form, and is declared to throw
	 * MalformedURLException.
	 */
	public CompletableFuture<Object> loadResource(String _path, ResourceType _type) throws MalformedURLException;

	public Locale getLocale();
	
	public INls getNls();
	
	public VizDef extendVizDef(VizDef _vizDef, SlotGroupDef _groupDef, Iterable<PropertyDef> _defaults, Iterable<ValuePropertyDef<?>> _overrides);
}

package com.ibm.vipr.renderingservice.api;

import java.util.List;

public interface IRSHostAPI {

	public void requestRender();

	/**
	 * Takes a channel, a timeout and a payload, and returns an IRSRequest to subscribe to or exec.
	 */
	public IRSRequest request(String channel, int timeout, Object payload);

	/**
	 * Generic form; the error, warn and info methods are named after the three RSSeverity values.
	 */
	public void notify(RSSeverity type, String message, String template, Object params);

	public void error(String message, String template, Object params);
	public void warn(String message, String template, Object params);
	public void info(String message, String template, Object params);

	/**
	 * set custom data to the custom palettes and encoding
	 * the custom set must be unique within an instance of the Rendering Service implementation 
	 * 
	 * @param set - name of set
	 * @param data - the custom data elements (there can be multiple types: decorators, textures, projection, ...)
	 */
	public void setCustomData(String set, List<ICustomDataDecorated> data);
	
}

/*
 * Bundle handed to initialization that holds the render surface, the output format, the locale, a
 * message lookup, the properties and the data context.
 */
package com.ibm.vipr.renderingservice.api;

import com.ibm.vipr.renderingservice.property.IRSProperties;

import java.util.Locale;

public interface IRSInitializationParameters {
	IRenderSurface getRenderSurface();

	/**
	 * Gives the format as a plain String with no fixed set of values.
	 */
	String getFormat();

	/**
	 * @return the locale
	 */
	Locale getLocale();

	/**
	 * @return the nls
	 */
	IRSNls getNls();

	IRSProperties getProperties();

	IRSDataContext getDataContext();

}

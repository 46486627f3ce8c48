/*
 * Immutable record of which geo parts a geo data item carries, namely caption, latitude, longitude
 * and feature id; each IRSGeoAttributes getter returns the matching public final field set once in
 * the constructor.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.renderingservice.data.IRSGeoAttributes;

class GeoAttributes implements IRSGeoAttributes
{
	public GeoAttributes(
		boolean _caption,
		boolean _latitude,
		boolean _longitude,
		boolean _featureId)
	{
		this.caption = _caption;
		this.latitude = _latitude;
		this.longitude = _longitude;
		this.featureId = _featureId;
	}

	@Override
	public boolean hasCaption()
	{
		return caption;
	}

	@Override
	public boolean hasLatitude()
	{
		return latitude;
	}

	@Override
	public boolean hasLongitude()
	{
		return longitude;
	}

	@Override
	public boolean hasFeatureId()
	{
		return featureId;
	}

	public final boolean caption;
	public final boolean latitude;
	public final boolean longitude;
	public final boolean featureId;
}

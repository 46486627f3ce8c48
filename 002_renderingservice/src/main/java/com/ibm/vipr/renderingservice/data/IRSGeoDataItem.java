/*
 * Categorical data item that adds flags for its geographic attributes.
 */
package com.ibm.vipr.renderingservice.data;

public interface IRSGeoDataItem extends IRSCatDataItem {

	IRSGeoAttributes getGeoAttributes();
	
}

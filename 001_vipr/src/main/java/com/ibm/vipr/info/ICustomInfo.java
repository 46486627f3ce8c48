/*
 * Info for custom data with an id, a type and a payload typed as the rendering service's
 * ICustomData, not the data package's ICustomData.
 */
package com.ibm.vipr.info;

import com.ibm.vipr.renderingservice.api.ICustomData;

public interface ICustomInfo extends IInfo {

	String getId();
	
	String getType();
	
	ICustomData getPayload();
}

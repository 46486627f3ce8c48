/*
 * Rendered output held as opaque image data together with its image map entries.
 */
package com.ibm.vipr.renderingservice.api;

import java.util.List;

public interface IRSVisualizationImage {

	Object getImageData();
	List<IRSImageMapEntry> getImageMap();

}

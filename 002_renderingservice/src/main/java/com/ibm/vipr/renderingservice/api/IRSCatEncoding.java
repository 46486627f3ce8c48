/*
 * Categorical encoding that adds a list of entries to IRSEncoding, each entry with a caption,
 * color, shape and flags.
 */
package com.ibm.vipr.renderingservice.api;

import java.util.List;

public interface IRSCatEncoding extends IRSEncoding {
		
	List<IRSCatEncodingEntry> getEntries();
}

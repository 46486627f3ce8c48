package com.ibm.vipr.renderingservice.api;

import com.ibm.vipr.renderingservice.data.IRSDecorated;

/**
 * Adds mutators on top of the read-only decoration lookups inherited from IRSDecorated.
 */
public interface ICustomDataDecorated extends ICustomData, IRSDecorated {
	
	/**
	 * Indicates what set of custom IRSCustomPalettes and IRSCustomEncodings this data is for
	 */
	String getCustomSet();
	
	void setDecoration(String what, Object dec);
	
	void removeDecoration(String what);

	void clearDecorations();

}

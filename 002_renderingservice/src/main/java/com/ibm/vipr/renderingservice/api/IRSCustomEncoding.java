/*
 * Encoding whose content is an untyped payload object that the consumer must interpret.
 */
package com.ibm.vipr.renderingservice.api;

public interface IRSCustomEncoding extends IRSEncoding {
	
	Object getPayload();

}

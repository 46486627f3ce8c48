/*
 * Adds a sub caption and a combined caption, both chosen by format kind.
 */
package com.ibm.vipr.renderingservice.data;

public interface IRSSubCaptioned extends IRSCaptioned {
	
	String getSubCaption(RSFormatKind formatKind);
	String combineCaptions(RSFormatKind formatKind);
	
}

/*
 * Data node whose caption depends on the requested format kind, data or label.
 */
package com.ibm.vipr.renderingservice.data;

public interface IRSCaptioned extends IRSDataNode {

	String getCaption(RSFormatKind formatKind);

	@Override
	String toString();

}

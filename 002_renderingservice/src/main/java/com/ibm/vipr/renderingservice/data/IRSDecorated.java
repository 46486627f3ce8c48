package com.ibm.vipr.renderingservice.data;

public interface IRSDecorated extends IRSDataNode {

	boolean hasDecoration(String what);

	/**
	 * @param what
	 * @param def
	 * @return decoration value
	 */
	Object getDecoration(String what, Object def);

	/**
	 * This form takes no default, unlike the two-argument getDecoration.
	 */
	Object getDecoration(String what);


}

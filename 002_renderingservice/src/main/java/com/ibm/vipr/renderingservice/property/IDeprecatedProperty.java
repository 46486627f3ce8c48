package com.ibm.vipr.renderingservice.property;

import java.util.List;
import java.util.Map;

/**
 * Property for managing interactions between Deprecated RS.Properties and the internally calculated corresponding properties
 * 
 * @param <TRSValue> Type of the RS Property
 */
public interface IDeprecatedProperty<TRSValue> {
	/**
	 * @return Names of any non-deprecated RS properties that may trigger a change in the internal value.
	 */
	List<String> getAffectedBy();
	/**
	 * Sets the value of the internal RS property based on the provided deprecated value.
	 *
	 * @param rsProps Properties api object
	 * @param value Deprecated value to set
	 * @param options Additional options
	 */
	void setValue(IRSProperties rsProps, TRSValue value, Map<String, Object> options);
	
	/**
	 * Calculates the proper deprecated property value given the non-deprecated property values
	 *
	 * @param rsProps Properties api object
	 * @param value Internal value from which we may need to calculate the deprecated value
	 * @return The deprecated value
	 */
	TRSValue evaluate(IRSProperties rsProps, TRSValue value);
}

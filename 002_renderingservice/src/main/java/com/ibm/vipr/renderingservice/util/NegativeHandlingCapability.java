package com.ibm.vipr.renderingservice.util;

/// <summary>
/// Gets the supported capabilities of a specific negative handling mode.
/// </summary>
public enum NegativeHandlingCapability {
	
	/// <summary>
	/// The mode will be visualized by taking a value and plotting it relative to meaningful reference 
	/// point (usually around zero). Values greater than the reference point are positive and go in one 
	/// direction and values less than the reference point are negative and go in the opposite direction. 
	/// </summary>
	Separate("separate"),

	
	/// <summary>
	/// The mode will be visualized by taking the absolute value of the mode expression. 
	/// </summary>
	Absolute("absolute"),

	
	/// <summary>
	/// The mode will be visualized by aggregating the positive values. The negative values will be 
	/// shown below the positive part of the aggregate. 
	/// </summary>
	Aggregate("aggregate"),

	
	/// <summary>
	/// The viewer will ignore the negative parts. 
	/// </summary>
	Ignore("ignore");
	
	
	//-------------------------------------------------------------------------------------------------
	
	
	/**
	 * Value.
	 */
	private final String value;
	
	/**
	 * Constructor.
	 * 
	 * @param _value
	 */
	NegativeHandlingCapability(String _value) {
		// The literal is the lowercase form, so value() of Separate returns "separate" while
		// name() returns "Separate". Use value() wherever the literal text is expected.
		this.value = _value;
	}

	
	/**
	 * @return Returns the literal value.
	 */
	public String value() {
		return this.value;
	}
	
	
}

package com.ibm.vipr.data;

/**
 * Has no members, so any data class can implement it at no cost.
 */
public interface IVIPRDataNode {
	
	/**
	 * This interface is used as a type restriction for various types of data.
	 * Sub-interfaces like IDecorated extend it.
	 */
}

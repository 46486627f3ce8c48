/*
 * Numeric range given by a min and a max, plus an explicit flag and an empty flag.
 */
package com.ibm.vipr.renderingservice.data;

public interface IRSContDomain {

	public double getMin();
	
	public double getMax();
	
	public boolean isExplicit();
	
	public boolean isEmpty();
	
}

/*
 * Flags which date and time parts are present, from year down to fraction, plus combined date and
 * time flags.
 */
package com.ibm.vipr.data;

public interface ITemporalAttributes {

	boolean hasYear();
	
	boolean hasMonth();
	
	boolean hasDay();
	
	boolean hasHour();
	
	boolean hasMinute();
	
	boolean hasSecond();
	
	boolean hasFraction();
	
	boolean hasDate();
	
	boolean hasTime();
}

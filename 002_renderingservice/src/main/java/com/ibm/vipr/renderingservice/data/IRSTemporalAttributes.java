/*
 * Flags telling which date and time parts are present, from year through fraction, plus whole date
 * and whole time.
 */
package com.ibm.vipr.renderingservice.data;

public interface IRSTemporalAttributes {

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

/*
 * Tuple whose value is a java.util.Date.
 */
package com.ibm.vipr.data;

import java.util.Date;

public interface ITemporalTuple extends ITuple {

	Date getValue();
}

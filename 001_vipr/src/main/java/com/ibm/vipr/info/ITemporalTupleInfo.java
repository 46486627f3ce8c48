/*
 * Tuple info whose value is a java.util.Date.
 */
package com.ibm.vipr.info;

import java.util.Date;

public interface ITemporalTupleInfo extends ITupleInfo {

	Date getValue();
}

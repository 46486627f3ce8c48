/*
 * Brings the rendering service's Cont domain contract into the data package and adds no members.
 */
package com.ibm.vipr.data;

import com.ibm.vipr.renderingservice.data.IRSContDomain;

public interface IContDomain extends IRSContDomain {

}

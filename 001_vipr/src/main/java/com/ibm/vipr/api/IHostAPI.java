/*
 * Declares the host side, which takes visualization service requests and notifications and accepts
 * named lists of decorated custom data.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.renderingservice.api.ICustomDataDecorated;

import java.util.List;

public interface IHostAPI
{
	public void request(IVizServiceRequest _req);
	
	public void notify(IVizServiceNotification _req);
	
	public void setCustomData(String _name, List<ICustomDataDecorated> _data);
}

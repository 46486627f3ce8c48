/*
 * Exposes a rendering-side custom data payload as custom-data info, passing the id and type
 * straight through from that payload.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.IVIPRDataNode;
import com.ibm.vipr.info.ICustomInfo;
import com.ibm.vipr.info.InfoType;
import com.ibm.vipr.renderingservice.api.ICustomData;

public class CustomInfo
    implements ICustomInfo
{
    public final ICustomData    payload;
    
    public CustomInfo(
        final ICustomData   _payload
    )
    {
        // Rejecting null here means getId and getType can call the payload without checks.
        if (_payload == null)
        {
            throw new IllegalArgumentException("_payload cannot be null");
        }

        payload = _payload;
    }

    public InfoType getInfoType()
    {
        return InfoType.CustomData;
    }

    public IVIPRDataNode getSource()
    {
        // Custom info has no host data node behind it, so there is no source to return.
        return null;
    }


    //
    // ICustomInfo Interface Members
    //
    
    public String getId()
    {
        return payload.getId();
    }
    
    public String getType()
    {
        return payload.getType();
    }
    
    public ICustomData getPayload()
    {
        return payload;
    }
}

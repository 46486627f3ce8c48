/*
 * Holds a type and an id given at construction and returns them unchanged through the ICustomData
 * getters; the public fields expose the same values.
 */
package com.ibm.vipr.renderingservice.util;

import com.ibm.vipr.renderingservice.api.ICustomData;

public class CustomData implements ICustomData
{
    public final String type, id;

    public CustomData(String _type, String _id)
    {
        type = _type;
        id = _id;
    }

    @Override
    public String getType()
    {
        return type;
    }

    @Override
    public String getId()
    {
        return id;
    }
}

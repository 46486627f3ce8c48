package com.ibm.vipr;

import com.ibm.vipr.api.ICapability;
import com.ibm.vipr.renderingservice.api.IRSCapability;

import java.util.Collections;
import java.util.Map;

/**
 * An available data capability in a data context.
 */

public class Capability implements ICapability {

    private final String slot;
    private final String name;
    private final Map<String, Object> attributes;

    /**
     * The name of the data slot that provides this capability.
     */

    @Override
    public String getSlot() {
        return slot;
    }

    /**
     * The name of the capability as defined by the data provider.
     */

    @Override
    public String getName() {
        return name;
    }

    /**
     * The attributes associated with this capability as defined by the data provider.
     */

    @Override
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public Capability(String _slot, String _name, Map<String, Object> _attributes) {
        slot = _slot;
        name = _name;
        // This is a read-only view, not a copy, so later changes to the caller's map are still
        // visible. A null map throws NullPointerException.
        attributes = Collections.unmodifiableMap(_attributes);
    }

    public static Capability fromRS(IRSCapability _cap) {
        // Slot, name and attributes are taken as is from the rendering-service capability.
        return new Capability(_cap.getSlot(), _cap.getName(), _cap.getAttributes());
    }
}

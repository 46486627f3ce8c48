/*
 * Groups child properties under one definition and has no value of its own. The constructor
 * gathers each child's host view into a read-only list for the host-facing group and makes the
 * group active when any child is active. It also subscribes to every child, so each value and
 * active event is re-emitted by the group while the group's active flag is kept in step.
 */
package com.ibm.vipr.internal.property;

import com.ibm.vipr.event.IEventListener;
import com.ibm.vipr.property.IVizGroupProperty;
import com.ibm.vipr.property.IVizProperty;
import com.ibm.vipr.property.PropertyActiveEventArgs;
import com.ibm.vipr.renderingservice.property.IRSProperty;
import com.ibm.vipr.vizdef.GroupPropertyDef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class GroupProperty extends Property<GroupPropertyDef>
{
  public final List<Property<?>> properties;
  private final VizGroupProperty vizGroup;
  
  private class VizGroupProperty extends Property<GroupPropertyDef>.VizProperty implements IVizGroupProperty
  {
    private final List<IVizProperty> properties;
    
    public VizGroupProperty(GroupPropertyDef _def, List<IVizProperty> _properties)
    {
      super(_def);
      
      this.properties = _properties;
    }
    
    public List<IVizProperty> getProperties()
    {
      return properties;
    }
  }
  
  /**
   * Stops at the first active child; an empty group is inactive.
   */
  private boolean determineActive()
  {
    boolean active = false;
    
    for(int i=0, len=properties.size(); i<len && !active; i++) {
      active = properties.get(i).isActive();
    }
    
    return active;
  }
  
  public GroupProperty(GroupPropertyDef _def, List<Property<?>> _properties)
  {
    super(_def, false);
    
    List<IVizProperty> vizProperties = new ArrayList<IVizProperty>(_properties.size());
    
    for (Property<?> prop : _properties) {
      vizProperties.add(prop.toHost());
    }
    
    this.vizGroup = new VizGroupProperty(_def, Collections.unmodifiableList(vizProperties));
    this.properties = Collections.unmodifiableList(_properties);
    
    setActive(determineActive());
    
    //wire up events for properties
    
    IEventListener valueListener = (_args, _sender) -> 
    {
      emit("value", _args);
    };
    
    IEventListener activeListener = (_args, _sender) -> 
    {
      emit("active", _args);
      
      boolean propertyActive = ((PropertyActiveEventArgs)_args).property.isActive();
      
      // A child turning on activates the group at once. A child turning off while the group is
      // active triggers a rescan, so with A still active and B just turned off, the group stays
      // active.
      if (isActive() != propertyActive) {
        setActive(propertyActive || determineActive());
      }
    };
    
    for (Property<?> prop : properties) {
      prop.on("value", valueListener);
      prop.on("active", activeListener);
    }
  }
  
  public IVizGroupProperty toHost()
  {
    return vizGroup;
  }
  
  /**
   * Groups have no rendering-service counterpart, so this returns null.
   */
  @Override
  IRSProperty toRS()
  {
    return null;
  }
}

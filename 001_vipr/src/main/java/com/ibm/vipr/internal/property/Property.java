package com.ibm.vipr.internal.property;

import com.ibm.vipr.event.EventArgs;
import com.ibm.vipr.event.Evented;
import com.ibm.vipr.event.IEventListener;
import com.ibm.vipr.property.IVizProperty;
import com.ibm.vipr.property.PropertyActiveEventArgs;
import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;
import com.ibm.vipr.renderingservice.property.IRSProperty;
import com.ibm.vipr.vizdef.PropertyDef;

import java.util.List;

/**
 * Base of all properties. def and forRS are fixed at construction, and every property starts
 * active.
 */
abstract class Property<TPropertyDef extends PropertyDef> extends Evented {
  public final TPropertyDef def;
  public final boolean forRS;
  private boolean active;

  // RS part of the property.
  protected class RSProperty implements IRSProperty {
    public String getName() {
      return def.name;
    }

    public String getType() {
      return def.type.value();
    }

    public boolean isActive() {
      return Property.this.isActive();
    }
  }

  // Viz part of the property.
  protected class VizProperty implements IVizProperty {
    public TPropertyDef def;

    public VizProperty(final TPropertyDef _def) {
      def = _def;
    }

    public TPropertyDef getDef() {
      return def;
    }

    /**
     * Reads the same flag as Property.isActive.
     */
    public boolean isActive() {
      return active;
    }

    public Handle on(final String _name, final IEventListener _listener) {
      // Wraps the listener so it receives this viz view as the sender rather than the Property.
      return Property.this.on(_name, (EventArgs _args, Object _sender) -> _listener.handle(_args, this));
    }

    public PropertyType getType() {
      return def.type;
    }

    public String getName() {
      return def.name;
    }

    public String getCaption() {
      return def.caption;
    }

    public String getDescription() {
      return def.description;
    }

    public List<String> getAliases() {
      return def.aliases;
    }

    public List<String> getTags() {
      return def.tags;
    }

    public PropertyVisibility getVisibility() {
      return def.visibility;
    }

    public boolean isDeprecated() {
      return def.deprecated;
    }
  }

  protected Property(final TPropertyDef _def, final boolean _forRS) {
    def = _def;
    active = true;
    forRS = _forRS;
  }

  /**
   * Returns the viz-facing part of the property.
   * 
   * @return the viz-facing part of the property
   */
  abstract IVizProperty toHost();

  /**
   * Returns the RS-facing part of the property.
   * 
   * @return the RS-facing part of the property
   */
  abstract IRSProperty toRS();

  /**
   * Returns true if the property is active. False otherwise.
   * 
   * @return true if the property is active. False otherwise.
   */
  protected boolean isActive() {
    return active;
  }

  protected void setActive(final boolean _value) {
    // Emits only on a real change. The second argument, !_value, is the state before the change.
    if (active != _value) {
      active = _value;
      emit("active", new PropertyActiveEventArgs(toHost(), !_value));
    }
  }
}

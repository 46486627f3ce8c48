/*
 * Wraps a string property definition as a value property with a host view and an RS view. The RS
 * value is the same string, passed through unchanged by one shared identity function. The RS view
 * is made when the object is created. The host view needs the definition, so the constructor
 * builds it. toRS and toHost each always return that single instance.
 */
package com.ibm.vipr.internal.property;

import com.ibm.vipr.property.IVizStringProperty;
import com.ibm.vipr.renderingservice.property.IPropertyParser;
import com.ibm.vipr.renderingservice.property.IRSStringProperty;
import com.ibm.vipr.vizdef.StringPropertyDef;

class StringProperty extends ValueProperty<StringPropertyDef, String, String> {
  /**
   * One stateless identity function is shared by all instances; a null value passes through as
   * null.
   */
  private static final IToRSValueFunction<String, String> toRSValueFunc = new IToRSValueFunction<String, String>() {
    public String toRSValue(final String _value) {
      return _value;
    }
  };
  private final IRSStringProperty rs = new RSStringProperty();
  private final IVizStringProperty host;

  // RS API
  protected class RSStringProperty extends RSValueProperty implements IRSStringProperty {
    protected RSStringProperty() {
      super();
    }
  }

  // Host API
  protected class VizStringProperty extends VizValueProperty implements IVizStringProperty {
    public VizStringProperty(final StringPropertyDef _def) {
      super(_def);
    }
  }

  public StringProperty(final StringPropertyDef _def, final boolean _forRS, final IPropertyParser<?> _parser) {
    super(_def, _forRS, _parser, toRSValueFunc);
    host = new VizStringProperty(_def);
  }

  IRSStringProperty toRS() {
    return rs;
  }

  IVizStringProperty toHost() {
    return host;
  }
}

package com.ibm.vipr.internal.property;

import com.ibm.vipr.renderingservice.property.IDeprecatedProperty;
import com.ibm.vipr.renderingservice.property.IPropertyParser;
import com.ibm.vipr.renderingservice.property.IRSPropertyApi;

/**
 * Thin wrapper over the client API. A null API is accepted; every lookup then returns null,
 * meaning no parser and no deprecated handler.
 */
public class PropertyApi {
  private final IRSPropertyApi api;

  /**
   * Creates the api instance.
   * 
   * @param _api
   *          the client-provided API implementation
   */
  public PropertyApi(final IRSPropertyApi _api) {
    api = _api;
  }

  /**
   * Returns the deprecated property handler.
   * 
   * @param _name
   *          the name of the property (in VipR that is)
   * @return the deprecated property handler
   */
  IDeprecatedProperty<?> deprecated(final String _name) {
    return api == null ? null : api.deprecated(_name);
  }

  /**
   * Returns the parser for the property
   * 
   * @param _name
   *          the name of the property (in VipR that is)
   * @return the parser for the property
   */
  IPropertyParser<?> parser(final String _name) {
    return api == null ? null : api.parser(_name);
  }
}

package com.ibm.vipr.internal.property;

/**
 * Internal interface for converting property values to those used
 * by the rendering services API.  Not all property types
 * perform any conversion in this process
 * and may return the exact same value given.
 * 
 * @param <TValue> the type of property values on the visualization API side
 * @param <TRSValue> the type of property values used in responses to the
 *     rendering services API
 */
public interface IToRSValueFunction<TValue, TRSValue>
{
  /**
   * Converts a visualization-API property value to one usable by the rendering 
   * services API.  Not all property types
   * perform any conversion in this process and may return the exact same 
   * value given.
   * 
   * @param _value the value to convert
   * 
   * @return the converted value
   */
  public abstract TRSValue toRSValue(TValue _value);
}

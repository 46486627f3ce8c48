/*
 * Pairs a temporal level with a flag marking that level as optional.
 */
package com.ibm.vipr.vizdef;

public class TemporalAttributeDef {
  public final TemporalLevel level;
  public final boolean optional;

  TemporalAttributeDef(TemporalLevel _level, boolean _optional) {
    level = _level;
    optional = _optional;
  }
}

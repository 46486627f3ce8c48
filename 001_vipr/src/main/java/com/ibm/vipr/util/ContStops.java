/*
 * Pairs color stops with a flag saying whether to blend between them; the list is kept as passed,
 * not copied, so later changes to it show through.
 */
package com.ibm.vipr.util;

import com.ibm.vipr.api.IColorStop;
import com.ibm.vipr.api.IContStops;

import java.util.List;

public class ContStops implements IContStops {
   private final List<IColorStop> stops;
   private final boolean interpolate;
   
   public ContStops(List<IColorStop> _stops, boolean _interpolate) {
      this.stops = _stops;
      this.interpolate = _interpolate;
   }

   @Override
   public List<IColorStop> getStops() {
      return stops;
   }

   @Override
   public boolean mustInterpolate() {
      return interpolate;
   }
}

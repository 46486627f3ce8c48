package com.ibm.vipr.util;

import com.ibm.vipr.api.IColor;
import com.ibm.vipr.api.IColorStop;
import com.ibm.vipr.api.IContStops;
import com.ibm.vipr.data.IContDomain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContPaletteBase {
   /**
    * An offset must follow the color after at least one whitespace and end the entry. It is a
    * signed integer or decimal, with an optional percent sign. Examples: "<color> 25%" or "<color>
    * -0.5".
    */
   private static final Pattern reOffset = Pattern.compile("\\s+(-?(?:\\d*\\.\\d+|\\d+))(%)?\\s*$");
   
   public final boolean interpolate;
   public final boolean equalize;
   
   public final Number midPoint;
   public final List<IColorStop> linear = new ArrayList<>();
   public final List<IColorStop> divergent = new ArrayList<>();
   private final List<IColorStop> lowStops = new ArrayList<>(); // Low-end color stops of the divergent scale
   private final List<IColorStop> highStops = new ArrayList<>(); // High-end color stops of the divergent scale

   /**
    * Fills _result with one stop per entry in _stops, in the same order. Percent offsets become
    * relative stops and bare numbers become absolute stops. Entries without an offset get values
    * spread evenly between their explicit neighbours. Relative offsets must lie in 0..1, or in
    * -1..1 for a divergent scale.
    */
   private static void parseStops(List<IColorStop> _result, List<String> _stops, boolean _divergent) {
      // An empty input leaves _result untouched, not cleared.
      if (_stops.size() == 0) 
         return;
      
      double low = _divergent? -1: 0;
      double high = 1;
      double value = 0;
      boolean absolute = false;
      boolean relative = false;
      boolean implicit = false;
      int len = _stops.size();
      
      List<IColor> colors = new ArrayList<>(); // Keep the parsed colors
      _result.clear();
      
      // Parse the stops
      for (int i = 0; i < len; i++) {
         String stop = _stops.get(i);
         IColor color = null;
         Number rel = null, abs = null;
         
         // Check whether the stop has a specific offset
         Matcher offset = reOffset.matcher(stop);
         if (offset.find()) {
            String pattern = offset.group(0);
            String number = offset.group(1);
            String perc = offset.group(2);
            
            // Check the color
            color = Color.fromString(stop.substring(0, stop.length() - pattern.length()));
            
            // Check the stop value
            if (perc != null) {
               // Relative position (percent)
               rel = Double.parseDouble(number) / 100;
            }
            else {
               // Absolute value
               abs = Double.parseDouble(number);
            }
         }
         else 
            color = Color.fromString(stop);
         
         if (color == null) {
            throw new IllegalArgumentException("Invalid color stop definition: " + stop);
         }
         
         // The bounds are checked after dividing by 100. So "-50%" (that is -0.5) is accepted only
         // for a divergent scale.
         if (rel != null && (rel.doubleValue() < low || rel.doubleValue() > high)) {
            throw new IllegalArgumentException("Offset of stop " + stop + " is out of bounds");
         }
         
         if (rel != null) {
            relative = true;
            _result.add(ColorStop.createRelative(color, rel.doubleValue()));
         }
         else if (abs != null) {
            absolute = true;
            _result.add(ColorStop.createAbsolute(color, abs.doubleValue()));
         }
         else {
            implicit = true;
            // Placeholder that keeps the index aligned with colors; it is replaced after all
            // entries are parsed.
            _result.add(null);
         }
         
         colors.add(color);
      }
      
      // Make sure we don't have a mix of relative and absolute stops
      if (absolute && relative) {
         // The interpolation below reads one kind of value (getValue or getAt) from every stop, so
         // the two kinds cannot be combined.
         throw new IllegalArgumentException("Mixing absolute and relative stops is not supported");
      }
      
      // Check whether there are stops without offset (implicit). The first and last
      // ones cannot have an implicit offset, so we make it explicit.
      if (implicit) {
         IColorStop stop = _result.get(len -1);
         
         if (stop == null) {
            if (absolute)
               throw new IllegalArgumentException("The last value of an absolute palette cannot be implicit");
            
            stop = ColorStop.createRelative(colors.get(len - 1), high);
            _result.set(len - 1, stop);
         }
         
         // From here low and high hold the actual end offsets, not the default bounds.
         high = absolute? stop.getValue().doubleValue(): stop.getAt().doubleValue();
         
         stop = _result.get(0);
         
         if (stop == null) {
            if (absolute)
               throw new IllegalArgumentException("The first value of an absolute palette cannot be implicit");
               
            stop = ColorStop.createRelative(colors.get(0), low);
            _result.set(0, stop);
         }
         
         low = absolute? stop.getValue().doubleValue(): stop.getAt().doubleValue();
            
         // Calculate the missing values (i.e. the ones without a stop)
         for (int iLow = 0, iHigh = -1, i = 0; i < len; i++) {
            // low/iLow track the last explicit stop and high/iHigh the next one. The forward
            // search runs once per run of implicit stops. Example: 0%, implicit, implicit, 90%
            // gives 0.3 and 0.6.
            stop = _result.get(i);
            
            if (stop != null) {
               // Explicit value
               low = absolute? stop.getValue().doubleValue(): stop.getAt().doubleValue();
               iLow = i;
            }
            
            else {
               // Implicit value
               if (iHigh <= i) {
                  // Find the next defined stop
                  for (iHigh = i + 1; iHigh < len; iHigh++) {
                     stop = _result.get(iHigh);
                     if (stop != null) {
                        high = absolute? stop.getValue().doubleValue(): stop.getAt().doubleValue();
                        break;
                     }
                  }
               }
               
               // Calculate value based on surroundings
               value = low + (high - low) * ((double)(i - iLow) / (iHigh - iLow));
               
               if (absolute) {
                  _result.set(i, ColorStop.createAbsolute(colors.get(i), value));
               }
               else {
                  _result.set(i, ColorStop.createRelative(colors.get(i), value));
               }
            }
         }
      }
   }
   
   /**
    * Appends an immutable copy of each stop without clearing _result first.
    */
   private static void buildStops(List<IColorStop> _result, List<IColorStop> _stops) {
      int size = _stops.size();
      
      for (int idx = 0; idx < size; idx++) {
         IColorStop stop = _stops.get(idx);
         _result.add(ColorStop.immutable(stop));
      }
   }
   
   /**
    * The kind is read from the first stop only, so the list must be non-empty.
    */
   private static boolean isAbsolute(List<IColorStop> _stops) {
      return _stops.get(0).getValue() != null;
   }

   /**
    * _linear must not be null. Entries are separated by ';', and whitespace around each separator
    * is dropped.
    */
   public ContPaletteBase(String _linear, String _divergent, boolean _interpolate, boolean _equalize) {
      this(
         Arrays.asList(_linear.trim().split("\\s*;\\s*")), 
         _divergent != null? Arrays.asList(_divergent.trim().split("\\s*;\\s*")): null,
         _interpolate,
         _equalize
      );
   }
   
   public ContPaletteBase(List<?> _linear, List<?> _divergent, boolean _interpolate, boolean _equalize) {
      this.interpolate = _interpolate;
      this.equalize = _equalize;
      
      // Process linear scale
      if (_linear.size() > 0) {
         // Only the first element decides how the whole list is treated.
         if (_linear.get(0) instanceof String) {
            parseStops(linear, (List<String>)_linear, false);
         }
         else if (_linear.get(0) instanceof IColorStop) {
            buildStops(linear, (List<IColorStop>)_linear);
         }
         else
            throw new Error("List type can only be String or IColor");
      }
      
      // Divergent scale
      int len = _divergent != null? _divergent.size(): 0;
      
      if (len > 0) {
         if (_divergent.get(0) instanceof String) {
            parseStops(divergent, (List<String>)_divergent, true);
         }
         else if (_divergent.get(0) instanceof IColorStop) {
            buildStops(divergent, (List<IColorStop>)_divergent);
         }
         else
            throw new Error("List type can only be String or IColor");

         boolean absolute = isAbsolute(divergent);
         // Example: 5 stops give index 2 and 4 stops also give index 2.
         int iMid = Math.floorDiv(len, 2);

         // Determine the middle point
         midPoint = absolute? divergent.get(iMid).getValue(): null;
         
         // Build low and high scale
         determineLowHigh(absolute, iMid);
      }
      else {
         midPoint = null;
      }
   }
   
   /**
    * A null domain yields the single middle color without interpolation.
    */
   public IContStops getStopsFor(IContDomain _domain) {
      double mid = midPoint != null? midPoint.doubleValue(): 0.0;
      double min = 0.0, max = 0.0;
      boolean wantDivergent = false;
      
      if (_domain != null) {
         min = _domain.getMin();
         max = _domain.getMax();
         // The divergent scale is used only if the domain lies strictly on both sides of the
         // midpoint.
         wantDivergent = divergent.size() > 0 && min < mid && max > mid;
      }
      
      List<IColorStop> stops = wantDivergent? divergent: linear;
      int len = stops.size();
      boolean absolute = len > 0 && isAbsolute(stops);
      boolean interpolate = this.interpolate;
      List<IColorStop> result = null;
      
      // With no linear stops, one half of the divergent scale is used, picked by which side of the
      // midpoint min falls on.
      if (!wantDivergent && len < 1) {
         // We don't have anything set for a linear palette, use half of the
         // divergent scale
         stops = min < mid? lowStops: highStops;
         len = stops.size();
         absolute = isAbsolute(stops);
      }
      
      // Ajust the color stops so it builds a one color palette in the value range
      // of the element.
      if (min == max) {
         // A zero-width domain gets one color, the middle stop (index 2 of 5).
         interpolate = false;
         result = Arrays.asList(stops.get((int)Math.floor(len / 2)));
      }
      // Build absolute stops for element min and max (while preserving the natural midpoint)
      else if (!absolute && wantDivergent) {
         // Relative divergent stops are mapped onto the domain. -1 maps to min, 0 maps to mid and
         // 1 maps to max.
         result = new ArrayList<>(len);
         double dLow = Math.abs(mid - min);
         double dHigh = Math.abs(max - mid);

         // Example: mid 0, min -10, max 30. With equalize, the low side is stretched to -30, so
         // -0.5 maps to -15 and 0.5 maps to 15. Without it, -0.5 maps to -5.
         if (equalize) {
            // Normalize/equalize scaling so that 0 of the divergent scale falls onto any
            // central value (i.e. natural midpoint) of the element.
            if (dLow < dHigh) {
               // Normalize low scale to min-to-natural-0
               dLow = dHigh;
               min = mid - dHigh;
            }
            else if (dLow > dHigh) {
               // Normalize high scale to natural-0-to-max
               dHigh = dLow;
            }
         }
         
         for (int i = 0; i < len; i++) {
            IColorStop stop = stops.get(i);
            double at = stop.getAt().doubleValue();

            // Build absolute stop
            result.add(
               ColorStop.createAbsolute(
                  stop.getColor(),
                  at < 0?
                     (at + 1) * dLow + min:
                     at * dHigh + mid
               )
            );
         }
      }
      // Otherwise the stops are used as they are
      else
         result = stops;
      
      // In the pass-through case the result is this palette's own list, not a copy.
      return new ContStops(result, interpolate);
   }
   
   List<IColorStop> getLinear() {
      return linear;
   }
   
   List<IColorStop> getDivergent() {
      return divergent;
   }
   
   /**
    * The middle stop goes into both halves. Relative low stops are shifted by +1, so -1..0 becomes
    * 0..1, matching the upper half.
    */
   private void determineLowHigh(boolean _absolute, int _iMid) {
      int len = divergent.size();
      
      for (int i = 0; i < len; i++) {
         IColorStop stop = divergent.get(i);
         
         if (i <= _iMid) {
            // Lower part (relative positions up to 0)
            lowStops.add(
               _absolute? stop: 
                  ColorStop.createRelative(
                     stop.getColor(), 
                     stop.getAt().doubleValue() + 1
                  )
            );
         }
         
         if (i >= _iMid)
            // Upper part (relative positions from 0 onwards)
            highStops.add(stop);
      }
   }
}

/*
 * Base for the palette adapters: it holds the data context and resolver, and turns resolver color
 * stops into rendering-service stops. processColorStops fills in missing values or positions,
 * checks the order of the stops, and when the stops reach past the domain builds a clipped copy
 * with alignStops. The resulting RSContStops answers color lookups by value.
 */
package com.ibm.vipr.internal.property.palette;

import com.ibm.vipr.api.ContDomain;
import com.ibm.vipr.api.IColor;
import com.ibm.vipr.api.IColorStop;
import com.ibm.vipr.api.IContStops;
import com.ibm.vipr.api.IPaletteResolver;
import com.ibm.vipr.data.IContDomain;
import com.ibm.vipr.renderingservice.api.IRSColor;
import com.ibm.vipr.renderingservice.api.IRSColorStop;
import com.ibm.vipr.renderingservice.api.IRSContStops;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.renderingservice.data.IRSContDomain;
import com.ibm.vipr.util.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PaletteProxy
{
  /**
   * Used when no stop supplies a color and when a stop list is empty.
   */
  public static final IColor FallbackColor = Color.Named.purple.color;
  
  private static double clamp(double _min, double _val, double _max)
  {
    // Example: clamp(0, 1.4, 1) returns 1.
    return _val < _min ? _min : _val > _max ? _max : _val;
  }
  
  protected final IRSDataContext dataContext;
  protected final IPaletteResolver resolver;
  
  /**
   * Each stop gives either a position at in 0..1 or an absolute value, and the missing one is
   * derived. The first and last stops are placed against the domain, the inner ones against the
   * span the first and last stops cover. Example: domain [0,100] with stops at 0, value 30 and
   * value 120 gives values 0, 30, 120 and inner position 30/120 = 0.25; since 120 is not 100,
   * aligned is clipped to [0,100] and the reported domain becomes [0,120].
   */
  protected IRSContStops processColorStops(IContStops _stops, IContDomain _domain)
  {
    double domainMin = _domain.getMin();
    double domainMax = _domain.getMax();
    double stopMin = domainMin;
    double stopMax = domainMax;
    double previousValue;
    boolean domainsAlign = true;
    double valueRange = stopMax - stopMin;
    List<IColorStop> sourceStops = (List)_stops.getStops();
    int len = sourceStops.size();
    
    List<IRSColorStop> stops;
    // Needs at least two stops and a positive domain span; otherwise the else branch builds a flat
    // two-stop gradient.
    if ((len > 1) && (valueRange > 0D))
    {
      stops = new ArrayList<>(len);
      for (int i = 0; i < len; i++) {
        stops.add(null);
      }
      IColorStop sourceStop = sourceStops.get(0);
      IColor color = sourceStop.getColor();
      double at;
      double value;
      if (sourceStop.getAt() != null)
      {
        at = clamp(0D, sourceStop.getAt().doubleValue(), 1D);
        value = domainMin + at * valueRange;
      }
      else
      {
        at = 0D;
        value = sourceStop.getValue().doubleValue();
      }
      previousValue = value;
      stopMin = value;
      stops.set(0, new RSColorStop(color, at, value));
      
      sourceStop = sourceStops.get(len - 1);
      color = sourceStop.getColor();
      double lastAt;
      double lastValue;
      if (sourceStop.getAt() != null)
      {
        lastAt = clamp(0D, sourceStop.getAt().doubleValue(), 1D);
        // A position of exactly 1 takes domainMax directly rather than computing min + 1 * range.
        lastValue = Double.compare(lastAt, 1D) == 0 ? domainMax : domainMin + lastAt * valueRange;
      }
      else
      {
        lastAt = 1D;
        lastValue = sourceStop.getValue().doubleValue();
      }
      stopMax = lastValue;
      stops.set(len - 1, new RSColorStop(color, lastAt, lastValue));
      
      double stopRange = Math.abs(stopMax - stopMin);
      // Compared with Double.compare, so any difference from the domain bounds, however small,
      // triggers alignment.
      if ((Double.compare(stopMin, domainMin) != 0) || (Double.compare(stopMax, domainMax) != 0)) {
        domainsAlign = false;
      }
      for (int i = 1; i < len - 1; i++)
      {
        sourceStop = sourceStops.get(i);
        color = sourceStop.getColor();
        double innerAt;
        double innerValue;
        if (sourceStop.getAt() != null)
        {
          innerAt = clamp(0D, sourceStop.getAt().doubleValue(), 1D);
          // An inner position is relative to the first-to-last stop span, not the domain.
          innerValue = stopMin + innerAt * stopRange;
        }
        else
        {
          innerValue = sourceStop.getValue().doubleValue();
          innerAt = (innerValue - stopMin) / stopRange;
        }
        // Each inner stop's value must lie between the previous stop's value and the last stop's
        // value; otherwise this throws.
        if ((innerValue < previousValue) || (innerValue > stopMax)) {
          throw new Error("Stops are out of order, this is not supported");
        }
        previousValue = innerValue;
        stops.set(i, new RSColorStop(color, innerAt, innerValue));
      }
    }
    else
    {
      stops = new ArrayList<>(2);
      
      // Zero stops, one stop or a domain span of zero or less end up here; the color is the first
      // stop's color, or FallbackColor if it has none.
      IColorStop sourceStop = len > 0 ? sourceStops.get(0) : null;
      IColor color = sourceStop != null ? sourceStop.getColor() : null;
      if (color == null) {
        color = FallbackColor;
      }
      // With an empty domain the two stops carry no values, only positions 0 and 1.
      if (_domain.isEmpty())
      {
        stops.add(new RSColorStop(color, 0));
        stops.add(new RSColorStop(color, 1));
      }
      else
      {
        stops.add(new RSColorStop(color, 0, stopMin));
        stops.add(new RSColorStop(color, 1, stopMax));
      }
    }
    List<IRSColorStop> aligned;
    if (domainsAlign)
    {
      aligned = stops;
    }
    else
    {
      aligned = alignStops(stops, domainMin, domainMax);
      // The reported domain becomes the span the stops actually cover, while aligned holds the
      // stops clipped to the original domain.
      _domain = new ContDomain(stopMin, stopMax);
    }
    return new RSContStops(stops, _domain, aligned, _stops.mustInterpolate());
  }
  
  // Clips the stops to [_min, _max], interpolating new stops at the boundaries
  private List<IRSColorStop> alignStops(List<IRSColorStop> _stops, double _min, double _max)
  {
    IRSColorStop lastStop = null;
    double lastValue = 0D;
    double lastAt = 1D;
    // Positions are recomputed against _min and _max, so stops outside the range get positions
    // below 0 or above 1 and are dropped by the check below.
    double valueRange = Math.abs(_max - _min);
    List<IRSColorStop> result = new ArrayList<>();
    int len = _stops.size();
    for (int i = 0; i < len; i++)
    {
      IRSColorStop stop = _stops.get(i);
      double stopValue = stop.getValue().doubleValue();
      double at = (stopValue - _min) / valueRange;
      // When the range is entered from below, a stop is interpolated at _min; ratio is how far
      // _min lies between the two stop values.
      if ((i > 0) && 
        (lastAt < 0D) && (at > 0D))
      {
        double ratio = (_min - lastValue) / (stopValue - lastValue);
        IRSColor color = Color.interpolate(lastStop.getColor(), stop.getColor(), ratio);
        result.add(new RSColorStop(color, 0D, _min));
      }
      if ((at >= 0D) && (at <= 1D)) {
        result.add(new RSColorStop(stop.getColor(), at, stopValue));
      }
      // When the range is left above, a stop is interpolated at _max, and the stop beyond it is
      // not added.
      if ((i > 0) && 
        (lastAt < 1D) && (at > 1D))
      {
        double ratio = (_max - lastValue) / (stopValue - lastValue);
        IRSColor color = Color.interpolate(lastStop.getColor(), stop.getColor(), ratio);
        result.add(new RSColorStop(color, 1D, _max));
      }
      lastStop = stop;
      lastAt = at;
      lastValue = stop.getValue().doubleValue();
    }
    return result;
  }
  
  private class RSColorStop
    implements IRSColorStop
  {
    private final IRSColor color;
    
    private final Number at;
    
    private final Number value;
    
    /**
     * Leaves the value null; used only for stops on an empty domain.
     */
    public RSColorStop(IColor _color, Number _at)
    {
      this(Color.toRSColor(_color), _at, null);
    }
    
    public RSColorStop(IColor _color, Number _at, Number _value)
    {
      this(Color.toRSColor(_color), _at, _value);
    }
    
    public RSColorStop(IRSColor _color, Number _at, Number _value)
    {
      this.color = _color;
      this.at = _at;
      this.value = _value;
    }
    
    public IRSColor getColor()
    {
      return this.color;
    }
    
    public Number getAt()
    {
      return this.at;
    }
    
    public Number getValue()
    {
      return this.value;
    }
  }
  
  private static class RSContStops
    implements IRSContStops
  {
    private List<IRSColorStop> stops;
    private IContDomain domain;
    private List<IRSColorStop> aligned;
    private boolean mustInterpolate;
    
    public RSContStops(List<IRSColorStop> _stops, IContDomain _domain, List<IRSColorStop> _aligned, boolean _mustInterpolate)
    {
      this.stops = _stops;
      this.domain = _domain;
      this.aligned = _aligned;
      this.mustInterpolate = _mustInterpolate;
    }
    
    public Iterator<IRSColorStop> iterator()
    {
      return this.stops.iterator();
    }
    
    public List<IRSColorStop> getStops()
    {
      return this.stops;
    }
    
    public IRSContDomain getDomain()
    {
      return this.domain;
    }
    
    public List<IRSColorStop> getAligned()
    {
      return this.aligned;
    }
    
    public boolean mustInterpolate()
    {
      return this.mustInterpolate;
    }
    
    public IRSColor getColor(Number _value)
    {
      // A null value is looked up as 0.
      double value = _value != null ? _value.doubleValue() : 0;
      int len = this.stops.size();
      
      IRSColorStop stop = null;
      IRSColorStop next = null;
      double stopValue = 0;
      IRSColor result = null;
      int i;
      // Scans from the last stop back to the first stop whose value is at or below the lookup
      // value; next is the stop after it. A stop with a null value reuses the previous stopValue,
      // which starts at 0.
      for (i = len - 1; i >= 0; i--)
      {
        stop = this.stops.get(i);
        if (stop.getValue() != null) {
          stopValue = stop.getValue().doubleValue();
        }
        if (value >= stopValue) {
          break;
        }
        next = stop;
      }
      // Interpolates only between two real stops when interpolation is required and the value is
      // not exactly on a stop. Example: stops at 0 and 100, value 25, gives at = 0.25. A value
      // below every stop ends with i at -1 and takes the first stop's color, and a value above the
      // last stop takes the last stop's color.
      if ((i >= 0) && (next != null) && this.mustInterpolate && (Double.compare(stopValue, value) != 0))
      {
        double nextValue = 0;
        if (next.getValue() != null) {
          nextValue = next.getValue().doubleValue();
        }
        double valueRange = Math.abs(nextValue - stopValue);
        double at = 0;
        if (valueRange > 0.0D) {
          at = (value - stopValue) / valueRange;
        }
        result = Color.interpolate(stop.getColor(), next.getColor(), at);
      }
      else if (stop != null)
      {
        result = stop.getColor();
      }
      if (result != null) {
        return result;
      }
      // Only reached for an empty stop list or a stop with a null color.
      return Color.toRSColor(PaletteProxy.FallbackColor);
    }
  }
  
  public PaletteProxy(IRSDataContext _dataContext, IPaletteResolver _resolver)
  {
    this.dataContext = _dataContext;
    this.resolver = _resolver;
  }
}

/*
 * Palette property whose value is a palette resolver, while its rendering-service side needs one
 * of four palette shapes: categorical, continuous, and a custom variant of each. The definition's
 * type drives two matching choices. The converter wraps the resolver in the proxy class for that
 * type, and the constructor picks the rendering view subclass for that type. Each view subclass
 * answers color queries by fetching the current converted value and casting it to its own proxy
 * class, so the two switches must stay in step.
 */
package com.ibm.vipr.internal.property;

import com.ibm.vipr.api.IPaletteResolver;
import com.ibm.vipr.api.PaletteType;
import com.ibm.vipr.internal.property.palette.CatPaletteProxy;
import com.ibm.vipr.internal.property.palette.ContPaletteProxy;
import com.ibm.vipr.internal.property.palette.CustomCatPaletteProxy;
import com.ibm.vipr.internal.property.palette.CustomContPaletteProxy;
import com.ibm.vipr.property.IVizPaletteProperty;
import com.ibm.vipr.renderingservice.api.ICustomData;
import com.ibm.vipr.renderingservice.api.IRSColor;
import com.ibm.vipr.renderingservice.api.IRSContStops;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.renderingservice.api.IRSPalette;
import com.ibm.vipr.renderingservice.data.IRSContDataItem;
import com.ibm.vipr.renderingservice.data.IRSContDomain;
import com.ibm.vipr.renderingservice.data.IRSTuple;
import com.ibm.vipr.renderingservice.property.IPropertyParser;
import com.ibm.vipr.renderingservice.property.IRSCatPaletteProperty;
import com.ibm.vipr.renderingservice.property.IRSContPaletteProperty;
import com.ibm.vipr.renderingservice.property.IRSCustomCatPaletteProperty;
import com.ibm.vipr.renderingservice.property.IRSCustomContPaletteProperty;
import com.ibm.vipr.renderingservice.property.IRSPaletteProperty;
import com.ibm.vipr.vizdef.PalettePropertyDef;

public class PaletteProperty extends ValueProperty<PalettePropertyDef, IPaletteResolver, IRSPalette>
{
  private final IRSPaletteProperty rs;
  private final IVizPaletteProperty host;
  
  // Static and given the def and data context as arguments, since it is called
  // within the arguments of the super constructor call.
  private static final IToRSValueFunction<IPaletteResolver, IRSPalette> getRSValueFunc(PalettePropertyDef _def, 
      IRSDataContext _dataContext)
  {
    // A new converter is built for each instance because it captures that instance's definition
    // and data context.
    return new IToRSValueFunction<IPaletteResolver, IRSPalette>()
    {
      public IRSPalette toRSValue(IPaletteResolver _value)
      {
        // A null resolver yields a null palette without the type being checked.
        if (_value == null) return null;
        
        switch(_def.type)
        {
          case Cat: 
            return new CatPaletteProxy(_dataContext, _value);
          case Cont: 
            return new ContPaletteProxy(_dataContext, _value);
          case CustomCat: 
            return new CustomCatPaletteProxy(_dataContext, _value);
          case CustomCont: 
            return new CustomContPaletteProxy(_dataContext, _value);
          
          // Reached only for a type that has no case, and then only when a non-null value is
          // converted.
          default:
            throw new Error("Unknown palette type");
        }
      }
    };
  }
  
  protected class RSPaletteProperty extends ValueProperty<PalettePropertyDef, IPaletteResolver, IRSPalette>.RSValueProperty 
      implements IRSPaletteProperty
  {
    /**
     * Back-reference to the owning property, through which the delegating methods reach the
     * current value.
     */
    protected PaletteProperty ref;
    protected PalettePropertyDef def;
    
    RSPaletteProperty(PaletteProperty _ref)
    {
      super();
      
      this.ref = _ref;
      this.def = this.ref.def;
    }
    
    /**
     * Translates the host-side palette type to the rendering-service enum constant of the same
     * name. A type that has no case throws an Error.
     */
    public com.ibm.vipr.renderingservice.api.PaletteType getPaletteType()
    {
      switch (def.type)
      {
        case Cat: 
          return com.ibm.vipr.renderingservice.api.PaletteType.Cat;
        case Cont: 
          return com.ibm.vipr.renderingservice.api.PaletteType.Cont;
        case CustomCat: 
          return com.ibm.vipr.renderingservice.api.PaletteType.CustomCat;
        case CustomCont: 
          return com.ibm.vipr.renderingservice.api.PaletteType.CustomCont;
        default:
          throw new Error("Unknown palette type " + def.type);
      }
    }

    /**
     * A definition without a slot gives null instead of failing.
     */
    public String getSlot()
    {
      return def.slot != null ? def.slot.name : null;
    }
  }
  
  protected class RSCatPaletteProperty extends RSPaletteProperty implements IRSCatPaletteProperty
  {
    RSCatPaletteProperty(PaletteProperty _ref)
    {
      super(_ref);
    }
    
    public IRSColor getColor(IRSTuple _tuple)
    {
      // Goes through ref.toRS(), which is this same view, to reach the converted value. The cast
      // holds because the converter builds a CatPaletteProxy for the Cat type.
      return ((CatPaletteProxy)ref.toRS().getValue()).getColor(_tuple);
    }
    
    public IRSColor getColor(IRSTuple _tuple, int _level)
    {
      return ((CatPaletteProxy)ref.toRS().getValue()).getColor(_tuple, _level);
    }
  }
  
  protected class RSContPaletteProperty extends RSPaletteProperty implements IRSContPaletteProperty
  {
    RSContPaletteProperty(PaletteProperty _ref)
    {
      super(_ref);
    }

    /**
     * Both overloads rely on the converter having built a ContPaletteProxy for the Cont type.
     */
    public IRSContStops getColorStops(IRSContDataItem _dataItem)
    {
      return ((ContPaletteProxy)ref.toRS().getValue()).getColorStops(_dataItem);
    }
    
    public IRSContStops getColorStops(IRSContDataItem _dataItem, IRSContDomain _domain)
    {
      return ((ContPaletteProxy)ref.toRS().getValue()).getColorStops(_dataItem, _domain);
    }
  }
  
  protected class RSCustomCatPaletteProperty extends RSPaletteProperty implements IRSCustomCatPaletteProperty
  {
    RSCustomCatPaletteProperty(PaletteProperty _ref)
    {
      super(_ref);
    }

    /**
     * The cast matches the CustomCatPaletteProxy that the converter builds for CustomCat.
     */
    public IRSColor getColor(int _index, int _count, ICustomData _customData)
    {
      return ((CustomCatPaletteProxy)ref.toRS().getValue()).getColor(_index, _count, _customData);
    }
  }
  
  protected class RSCustomContPaletteProperty extends RSPaletteProperty implements IRSCustomContPaletteProperty
  {
    RSCustomContPaletteProperty(PaletteProperty _ref)
    {
      super(_ref);
    }

    /**
     * The cast matches the CustomContPaletteProxy that the converter builds for CustomCont.
     */
    public IRSContStops getColorStops(IRSContDomain _domain)
    {
      return ((CustomContPaletteProxy)ref.toRS().getValue()).getColorStops(_domain);
    }
  }
  
  protected class VizPaletteProperty extends ValueProperty<PalettePropertyDef, IPaletteResolver, IRSPalette>.VizValueProperty 
      implements IVizPaletteProperty
  {
    public VizPaletteProperty(PalettePropertyDef _def)
    {
      super(_def);
    }
    
    public PaletteType getPaletteType()
    {
      return def.type;
    }
    
    public String getSlot()
    {
      return def.slot != null ? def.slot.name : null;
    }    
  }
  
  public PaletteProperty(PalettePropertyDef _def, boolean _forRS, IPropertyParser<?> _parser, IRSDataContext _dataContext)
  {
    // The converter must exist before this instance does, which is why a static factory is called
    // inside the super arguments.
    super(_def, _forRS, _parser, getRSValueFunc(_def, _dataContext));
    
    RSPaletteProperty rsPalProp = null;
    
    // The view is chosen here, not in a field initializer, because its class depends on the
    // definition's type. Each view reads ref.def, so it is built only after the super constructor
    // has run.
    switch (_def.type)
    {
      case Cat: 
        rsPalProp = new RSCatPaletteProperty(this);
        break;
      case Cont: 
        rsPalProp = new RSContPaletteProperty(this);
        break;
      case CustomCat: 
        rsPalProp = new RSCustomCatPaletteProperty(this);
        break;
      case CustomCont: 
        rsPalProp = new RSCustomContPaletteProperty(this);
        break;
      // An unknown type fails here at construction, before any value can reach the converter's own
      // default case.
      default:
        throw new Error("Unsupported palette type: " + _def.type);
    }
    
    this.rs = rsPalProp;
    this.host = new VizPaletteProperty(_def);
  }
  
  IRSPaletteProperty toRS()
  {
    return rs;
  }
  
  IVizPaletteProperty toHost()
  {
    return host;
  }
}

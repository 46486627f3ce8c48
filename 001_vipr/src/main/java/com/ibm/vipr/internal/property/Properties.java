/*
 * Builds a registry of viz properties from a host viz definition and exposes it through two views:
 * a host view and a rendering-service (RS) view. create walks the host definition's properties
 * tree and then its configuration tree. Each definition is wrapped in a typed property object,
 * indexed by name and alias in one shared map, and sorted into lists by visibility. A property is
 * exposed to RS only when the source viz definition also defines its name. Chosen properties
 * forward their value and active events to the registry. Deprecated properties are wired to their
 * handlers only once every property exists.
 */
package com.ibm.vipr.internal.property;

import com.ibm.vipr.api.IVizEnumProperty;
import com.ibm.vipr.api.PaletteType;
import com.ibm.vipr.event.EventArgs;
import com.ibm.vipr.event.Evented;
import com.ibm.vipr.event.IEventListener;
import com.ibm.vipr.property.IVizBooleanProperty;
import com.ibm.vipr.property.IVizColorProperty;
import com.ibm.vipr.property.IVizGroupProperty;
import com.ibm.vipr.property.IVizNumberProperty;
import com.ibm.vipr.property.IVizPaletteProperty;
import com.ibm.vipr.property.IVizProperties;
import com.ibm.vipr.property.IVizProperty;
import com.ibm.vipr.property.IVizStringProperty;
import com.ibm.vipr.property.IVizValueProperty;
import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.renderingservice.property.IDeprecatedProperty;
import com.ibm.vipr.renderingservice.property.IPropertyParser;
import com.ibm.vipr.renderingservice.property.IRSBooleanProperty;
import com.ibm.vipr.renderingservice.property.IRSCatPaletteProperty;
import com.ibm.vipr.renderingservice.property.IRSColorProperty;
import com.ibm.vipr.renderingservice.property.IRSContPaletteProperty;
import com.ibm.vipr.renderingservice.property.IRSCustomCatPaletteProperty;
import com.ibm.vipr.renderingservice.property.IRSCustomContPaletteProperty;
import com.ibm.vipr.renderingservice.property.IRSEnumProperty;
import com.ibm.vipr.renderingservice.property.IRSFontProperty;
import com.ibm.vipr.renderingservice.property.IRSLengthProperty;
import com.ibm.vipr.renderingservice.property.IRSNumberProperty;
import com.ibm.vipr.renderingservice.property.IRSProperties;
import com.ibm.vipr.renderingservice.property.IRSStringProperty;
import com.ibm.vipr.renderingservice.property.IRSValueProperty;
import com.ibm.vipr.vizdef.BooleanPropertyDef;
import com.ibm.vipr.vizdef.ColorPropertyDef;
import com.ibm.vipr.vizdef.EnumPropertyDef;
import com.ibm.vipr.vizdef.FontPropertyDef;
import com.ibm.vipr.vizdef.GroupPropertyDef;
import com.ibm.vipr.vizdef.LengthPropertyDef;
import com.ibm.vipr.vizdef.NumberPropertyDef;
import com.ibm.vipr.vizdef.PalettePropertyDef;
import com.ibm.vipr.vizdef.PropertyDef;
import com.ibm.vipr.vizdef.StringPropertyDef;
import com.ibm.vipr.vizdef.ValuePropertyDef;
import com.ibm.vipr.vizdef.VizDef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class Properties extends Evented {
  /**
   * Keyed by each property's name and by each of its aliases, so several keys can point at one
   * Property. A later put with the same key replaces the earlier entry. Because configuration is
   * processed after properties, a configuration entry wins over a properties entry with the same
   * name.
   */
  private final Map<String, Property<?>> map = new HashMap<String, Property<?>>();
  /**
   * Every value property at any depth and of any visibility, in creation order. It drives lock,
   * unlock and deprecation setup.
   */
  private final List<ValueProperty<?, ?, ?>> values = new ArrayList<ValueProperty<?, ?, ?>>();
  /**
   * Listed value properties at any depth, including those nested in groups. The host view's
   * iterator walks this list.
   */
  private final List<ValueProperty<?, ?, ?>> listed = new ArrayList<ValueProperty<?, ?, ?>>();
  /**
   * Host views of top-level Listed properties only, groups included. Nested properties reach the
   * host only through their group.
   */
  private final List<IVizProperty> tree = new ArrayList<IVizProperty>();
  private final List<IVizValueProperty<?>> excluded = new ArrayList<IVizValueProperty<?>>();
  private final List<IVizValueProperty<?>> configuration = new ArrayList<IVizValueProperty<?>>();
  /**
   * RS views of the value properties whose name the source viz definition also defines, in
   * creation order.
   */
  private final List<IRSValueProperty<?>> rsProps = new ArrayList<IRSValueProperty<?>>();
  /**
   * Both views wrap the live lists in unmodifiable views. They therefore see entries that
   * createProperties adds after they are built, while callers cannot change the lists.
   */
  private final VizProperties vizPropertiesImpl =
      new VizProperties(Collections.unmodifiableList(tree), Collections.unmodifiableList(configuration),
          Collections.unmodifiableList(excluded));
  private final RSProperties rsPropertiesImpl = new RSProperties(Collections.unmodifiableList(rsProps));

  private final class VizProperties implements IVizProperties {
    private final List<IVizProperty> tree;
    private final List<IVizValueProperty<?>> configuration;
    private final List<IVizValueProperty<?>> excluded;

    public VizProperties(final List<IVizProperty> _tree, final List<IVizValueProperty<?>> _configuration,
        final List<IVizValueProperty<?>> _excluded) {
      tree = _tree;
      configuration = _configuration;
      excluded = _excluded;
    }

    public List<IVizProperty> tree() {
      return tree;
    }

    public List<IVizValueProperty<?>> configuration() {
      return configuration;
    }

    public List<IVizValueProperty<?>> excluded() {
      return excluded;
    }

    /**
     * Because it goes through the map, aliases and group names also count as present.
     */
    public boolean has(final String _name) {
      return map.containsKey(_name);
    }

    public IVizProperty get(final String _name) {
      // An unknown name gives null, as the typed getters do.
      final Property<?> node = map.get(_name);
      return node == null ? null : node.toHost();
    }

    /**
     * An unknown name or a group property is ignored without error.
     */
    public void set(final String _name, final Object _value) {
      final Property<?> node = map.get(_name);
      if (node instanceof ValueProperty) {
        ((ValueProperty<?, ?, ?>) node).setValue(_value);
      }
    }

    /**
     * For a deprecated property, the handler supplied here replaces the deprecation wiring before
     * the parser is installed. Passing a handler for a property that is not deprecated, or naming
     * an unknown or group property, throws Error.
     */
    @Override
    public IRSValueProperty<?> initHostProperty(String _name, IPropertyParser<?> _parser,
        IDeprecatedProperty<?> _deprecated) {
      final Property<?> node = map.get(_name);
      if (node instanceof ValueProperty) {
        final ValueProperty<?, ?, ?> prop = (ValueProperty<?, ?, ?>) node;
        if (prop.def.deprecated) {
          prop.initDeprecated(map, rsPropertiesImpl, _deprecated);
        } else if (_deprecated != null) {
          throw new Error("Deprecated handler passed for non deprecated property " + _name);
        }
        return prop.initHost(_parser);
      } else {
        throw new Error("Cannot initialize " + _name);
      }
    }

    public Handle on(final String _name, final IEventListener _listener) {
      // The listener is wrapped so that the sender it receives is this host view and not the
      // Properties instance.
      return Properties.this.on(_name, (EventArgs _args, Object _sender) -> _listener.handle(_args, this));
    }

    /**
     * Walks only Listed value properties, turning each into its host view as it is reached. remove
     * is not overridden, so it throws UnsupportedOperationException.
     */
    public Iterator<IVizValueProperty<?>> iterator() {
      final Iterator<ValueProperty<?, ?, ?>> it = listed.iterator();
      return new Iterator<IVizValueProperty<?>>() {
        @Override
        public boolean hasNext() {
          return it.hasNext();
        }

        @Override
        public IVizValueProperty<?> next() {
          return it.next().toHost();
        }
      };
    }

    /**
     * Like the typed getters below, this returns null both for an unknown name and for a type
     * mismatch. For example, getBoolean on a number property gives null.
     */
    public IVizGroupProperty getGroup(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof GroupProperty ? ((GroupProperty) node).toHost() : null;
    }

    public IVizBooleanProperty getBoolean(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof BooleanProperty ? ((BooleanProperty) node).toHost() : null;
    }

    public IVizColorProperty getColor(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof ColorProperty ? ((ColorProperty) node).toHost() : null;
    }

    public IVizEnumProperty getEnum(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof EnumProperty ? ((EnumProperty) node).toHost() : null;
    }

    public IVizNumberProperty getNumber(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof NumberProperty ? ((NumberProperty) node).toHost() : null;
    }

    public IVizPaletteProperty getPalette(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof PaletteProperty ? ((PaletteProperty) node).toHost() : null;
    }

    public IVizStringProperty getString(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof StringProperty ? ((StringProperty) node).toHost() : null;
    }
  }

  private final class RSProperties implements IRSProperties {
    private final List<IRSValueProperty<?>> rsProps;

    public RSProperties(final List<IRSValueProperty<?>> _rsProps) {
      rsProps = _rsProps;
    }

    public IRSValueProperty<?> get(final String _name) {
      final Property<?> node = map.get(_name);
      // A property the host knows but the source viz definition lacks gives null here, even though
      // the host view returns it.
      return node != null && node.forRS ? (IRSValueProperty<?>) node.toRS() : null;
    }

    public Iterator<IRSValueProperty<?>> iterator() {
      // The list is unmodifiable, so remove on this iterator throws.
      return rsProps.iterator();
    }

    public IRSBooleanProperty getBoolean(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof BooleanProperty ? ((BooleanProperty) node).toRS() : null;
    }

    public IRSColorProperty getColor(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof ColorProperty ? ((ColorProperty) node).toRS() : null;
    }

    public IRSEnumProperty getEnum(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof EnumProperty ? ((EnumProperty) node).toRS() : null;
    }

    public IRSFontProperty getFont(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof FontProperty ? ((FontProperty) node).toRS() : null;
    }

    public IRSLengthProperty getLength(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof LengthProperty ? ((LengthProperty) node).toRS() : null;
    }

    public IRSNumberProperty getNumber(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof NumberProperty ? ((NumberProperty) node).toRS() : null;
    }

    public IRSStringProperty getString(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof StringProperty ? ((StringProperty) node).toRS() : null;
    }

    public IRSCatPaletteProperty getCatPalette(final String _name) {
      final Property<?> node = map.get(_name);
      // The palette getters also check the subtype recorded in the definition. For example, a Cont
      // palette gives null from getCatPalette and non-null from getContPalette.
      return node instanceof PaletteProperty && ((PalettePropertyDef) node.def).type == PaletteType.Cat
          ? (IRSCatPaletteProperty) ((PaletteProperty) node).toRS() : null;
    }

    public IRSContPaletteProperty getContPalette(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof PaletteProperty && ((PalettePropertyDef) node.def).type == PaletteType.Cont
          ? (IRSContPaletteProperty) ((PaletteProperty) node).toRS() : null;
    }

    public IRSCustomCatPaletteProperty getCustomCatPalette(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof PaletteProperty && ((PalettePropertyDef) node.def).type == PaletteType.CustomCat
          ? (IRSCustomCatPaletteProperty) ((PaletteProperty) node).toRS() : null;
    }

    public IRSCustomContPaletteProperty getCustomContPalette(final String _name) {
      final Property<?> node = map.get(_name);
      return node instanceof PaletteProperty && ((PalettePropertyDef) node.def).type == PaletteType.CustomCont
          ? (IRSCustomContPaletteProperty) ((PaletteProperty) node).toRS() : null;
    }
  }

  /**
   * Maps the definition's type to the matching concrete class. Only palettes receive the data
   * context. Group definitions never come here, and any type not listed throws Error.
   */
  private static ValueProperty<?, ?, ?> createValueProperty(final ValuePropertyDef<?> _def, final boolean _forRS,
      final IPropertyParser<?> _parser, final IRSDataContext _dataContext) {
    ValueProperty<?, ?, ?> valueProp = null;
    switch (_def.type) {
      case Boolean:
        valueProp = new BooleanProperty((BooleanPropertyDef) _def, _forRS, _parser);
        break;
      case Number:
        valueProp = new NumberProperty((NumberPropertyDef) _def, _forRS, _parser);
        break;
      case String:
        valueProp = new StringProperty((StringPropertyDef) _def, _forRS, _parser);
        break;
      case Color:
        valueProp = new ColorProperty((ColorPropertyDef) _def, _forRS, _parser);
        break;
      case Enum:
        valueProp = new EnumProperty((EnumPropertyDef) _def, _forRS, _parser);
        break;
      case Length:
        valueProp = new LengthProperty((LengthPropertyDef) _def, _forRS, _parser);
        break;
      case Palette:
        valueProp = new PaletteProperty((PalettePropertyDef) _def, _forRS, _parser, _dataContext);
        break;
      case Font:
        valueProp = new FontProperty((FontPropertyDef) _def, _forRS, _parser);
        break;
      default:
        throw new Error("Unhandled PropertyType: " + _def.type);
    }

    return valueProp;
  }

  /**
   * Recursive: a null _parentProperties marks the top level. At deeper levels each non-Excluded
   * child is appended to the parent's list, and that list becomes the group's member list.
   */
  private static void createProperties(final Properties _target, final List<? extends PropertyDef> _nodes,
      final PropertyApi _propertyApi, final Function<PropertyDef, Boolean> _forRS,
      final List<Property<?>> _parentProperties, final IEventListener _valueListener,
      final IEventListener _activeListener, final IRSDataContext _dataContext) {
    Property<?> prop;
    for (final PropertyDef node : _nodes) {
      final boolean listed = node.visibility == PropertyVisibility.Listed;
      if (node.type == PropertyType.Group) {
        final List<PropertyDef> children = ((GroupPropertyDef) node).properties;
        final List<Property<?>> nested = new ArrayList<Property<?>>(children.size());
        // Children are built before the group so that GroupProperty receives its complete member
        // list. Nested value properties are still registered in the shared lists and map.
        createProperties(_target, children, _propertyApi, _forRS, nested, _valueListener, _activeListener, _dataContext);
        prop = new GroupProperty((GroupPropertyDef) node, nested);
        // Only top-level Listed groups forward their events to the registry.
        if (listed && _parentProperties == null) {
          prop.on("value", _valueListener);
          prop.on("active", _activeListener);
        }
      } else {
        final ValueProperty<?, ?, ?> valueProp =
            createValueProperty((ValuePropertyDef) node, _forRS.apply(node), _propertyApi.parser(node.name),
                _dataContext);
        prop = valueProp;
        _target.values.add(valueProp);
        // Visibility is tested as Listed, then Configuration, then Excluded. A value with any
        // other visibility lands in none of these lists but is still in values and the map.
        if (listed) {
          _target.listed.add(valueProp);
        } else if (node.visibility == PropertyVisibility.Configuration) {
          _target.configuration.add(valueProp.toHost());
        } else if (node.visibility == PropertyVisibility.Excluded) {
          _target.excluded.add(valueProp.toHost());
        }
        if (prop.forRS) {
          _target.rsProps.add(valueProp.toRS());
        }
        // Unlisted value properties forward events at any depth, while Listed ones do so only at
        // the top level. For example, a Listed number inside a group forwards nothing here, but an
        // Excluded one inside a group does.
        if (!listed || _parentProperties == null) {
          valueProp.on("value", _valueListener);
          valueProp.on("active", _activeListener);
        }
      }
      _target.map.put(node.name, prop);
      // Aliases share the same Property object as the name, so lookups by either see the same
      // state.
      for (final String alias : node.aliases) {
        _target.map.put(alias, prop);
      }
      if (listed && _parentProperties == null) {
        _target.tree.add(prop.toHost());
      }
      // Excluded children stay out of the group's member list. They remain reachable through the
      // map, values and excluded.
      if (_parentProperties != null && node.visibility != PropertyVisibility.Excluded) {
        _parentProperties.add(prop);
      }
    }
  }

  /**
   * Private constructor; instances are built through the static create method.
   */
  private Properties() {}

  /**
   * Creates and initializes the Properties instance from the passed information.
   *
   * @param _vizDef
   *          the source viz definition
   * @param _hostVizDef
   *          the host viz definition
   * @param _propertyApi
   *          the handler for the deprecated properties and parsing property values for viz definition
   * @param _dataContext
   *          Data access interface that will return data-model specific information.
   * @return the initialized Properties instance
   */
  public static Properties create(final VizDef _vizDef, final VizDef _hostVizDef, final PropertyApi _propertyApi,
      final IRSDataContext _dataContext) {
    // Only _propertyApi is checked for a null inner API; PropertyApi itself turns a null client
    // API into null parsers and handlers.
    if (_vizDef == null || _hostVizDef == null) {
      throw new IllegalArgumentException("_vizDef and _hostVizDef cannot be null");
    } else if (_propertyApi == null) {
      throw new IllegalArgumentException("_propertyApi cannot be null");
    }

    final Properties result = new Properties();

    // Events are re-emitted under the same name with the original arguments; the original sender
    // is dropped and the registry becomes the sender.
    final IEventListener valueListener = (EventArgs _args, Object _sender) -> result.emit("value", _args);
    final IEventListener activeListener = (EventArgs _args, Object _sender) -> result.emit("active", _args);

    // Tests the name against the source viz definition, not the host one. For example, a host
    // property missing from the source still gets a host view but no RS view.
    final Function<PropertyDef, Boolean> forRS = (_def) -> _vizDef.getProperty(_def.name) != null;

    // Properties are processed before configuration, which sets the list order and decides which
    // entry wins when names clash in the map.
    createProperties(result, _hostVizDef.properties, _propertyApi, forRS, null, valueListener, activeListener,
        _dataContext);
    createProperties(result, _hostVizDef.configuration, _propertyApi, forRS, null, valueListener, activeListener,
        _dataContext);

    // This runs after both passes so that any name a deprecated property refers to is already in
    // the map. It receives the RS view that has by then been fully populated.
    for (ValueProperty<?, ?, ?> valueProp : result.values) {
      if (valueProp.def.deprecated) {
        valueProp.initDeprecated(result.map, result.toRS(), _propertyApi.deprecated(valueProp.def.name));
      }
    }

    return result;
  }

  /**
   * Returns an object with host-viewpoint properties.
   *
   * @return an object with host-viewpoint properties
   */
  public IVizProperties toHost() {
    return vizPropertiesImpl;
  }

  /**
   * Returns an object with the VizEngine-viewpoint properties.
   *
   * @return an object with the VizEngine-viewpoint properties
   */
  public IRSProperties toRS() {
    return rsPropertiesImpl;
  }

  /**
   * Returns true if the VizEngine-viewpoint properties are dirty. False otherwise.
   *
   * @return true if the VizEngine-viewpoint properties are dirty. False otherwise.
   */
  public boolean rsDirty() {
    boolean dirty = false;
    // Stops at the first dirty property. An empty RS list yields false.
    for (int i = 0, len = rsProps.size(); i < len && !dirty; i++) {
      dirty = rsProps.get(i).isDirty();
    }
    return dirty;
  }

  public void lock() {
    // Locks every value property, including those not exposed to RS.
    for (final ValueProperty<?, ?, ?> prop : values) {
      prop.lock();
    }
  }

  public void unlock(final boolean _success) {
    // The same success flag is passed to every value property.
    for (final ValueProperty<?, ?, ?> prop : values) {
      prop.unlock(_success);
    }
  }
}

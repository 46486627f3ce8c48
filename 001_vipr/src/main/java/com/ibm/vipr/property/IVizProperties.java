package com.ibm.vipr.property;

import com.ibm.vipr.api.IVizEnumProperty;
import com.ibm.vipr.event.IEvented;
import com.ibm.vipr.renderingservice.property.IDeprecatedProperty;
import com.ibm.vipr.renderingservice.property.IPropertyParser;
import com.ibm.vipr.renderingservice.property.IRSValueProperty;

import java.util.List;

/**
 * Interface that defines a related set of {@link IVizProperty} definitions. This is sometimes
 * viewed as a property tree but more often as a flat collection.
 *
 */
public interface IVizProperties extends IEvented, Iterable<IVizValueProperty<?>> {

    /**
     * The root list of properties, commonly used to establish a hierarchical set of properties
     * suitable to driving a property editor.
     */
    public List<IVizProperty> tree();

    /**
     * A flattened and filtered version of the properties that represents the values that should
     * be persisted back to the implementation specific visualization definition.
     */
    public List<IVizValueProperty<?>> configuration();

    /**
     * Those properties that are not visible via the {@link IVizProperties} instance
     */
    public List<IVizValueProperty<?>> excluded();

    /**
     * Whether a property is defined in this set. Properties should not be identified from the
     * tree except those considered to be the root properties for the visualization, in this case
     * there should be no path to prevent forwards compatibility issues.
     *
     * @param _name the name of the property to locate
     */
    public boolean has(String _name);

    /**
     * Obtain a property by its unique name. Properties should not be identified from the
     * tree except those considered to be the root properties for the visualization, in this case
     * there should be no path to prevent forwards compatibility issues.  If the property is not
     * found, a 'null' value is returned.
     *
     * @param _name the name of the property to locate
     */
    public IVizProperty get(String _name);

    /**
     * Sets the value of the named {@link IVizValueProperty}. They may also be assigned a
     * 'Default' instance to implicitly establish their default value. An exception will be
     * thrown if their value set is not allowed for any reason.
     *
     * @param _name the name of the property
     * @param _value the value to assign
     */
    public void set(String _name, Object _value);

    /**
     * Obtain access to a value property that is not part of the core (static) set of properties
     * declared in the core model. This would commonly be a property linked to a property that
     * exists inside the host visualization engines. These properties are <b>not</b> part of the
     * configuration() set and as such, must be persisted by the Property Service.
     *
     * @param _name the name of the property to be added
     * @param _parser the parser for the property value
     * @param _def the definition of the property
     */
    public IRSValueProperty<?> initHostProperty(String _name, IPropertyParser<?> _parser,
            IDeprecatedProperty<?> _def);

    /**
     * Typed retrieval of a group property by name
     *
     * @param _name the name of the property
     */
    public IVizGroupProperty getGroup(String _name);

    /**
     * Typed retrieval of a boolean property by name
     *
     * @param _name the name of the property
     */
    public IVizBooleanProperty getBoolean(String _name);

    /**
     * Typed retrieval of a color property by name
     *
     * @param _name the name of the property
     */
    public IVizColorProperty getColor(String _name);

    /**
     * Typed retrieval of an enumerated property by name
     *
     * @param _name the name of the property
     */
    public IVizEnumProperty getEnum(String _name);

    /**
     * Typed retrieval of a number property by name
     *
     * @param _name the name of the property
     */
    public IVizNumberProperty getNumber(String _name);

    /**
     * Typed retrieval of a string property by name
     *
     * @param _name the name of the property
     */
    public IVizStringProperty getString(String _name);

    /**
     * Typed retrieval of a palette property by name
     *
     * @param _name the name of the property
     */
    public IVizPaletteProperty getPalette(String _name);

}

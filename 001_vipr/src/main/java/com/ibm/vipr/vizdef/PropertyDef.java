/*
 * Base of the property definitions, holding the descriptive fields they share; subclasses pass
 * their fixed PropertyType up through the package-private constructor, which rejects a null type
 * or visibility.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PropertyDef {

    /**
     * Shared read-only list used for aliases or tags when none are given, so those fields are
     * never null.
     */
    private static final List<String> Empty = Collections.unmodifiableList(new ArrayList<String>(0));

    public final PropertyType type;
    public final String name;
    public final String caption;
    public final String description;
    public final List<String> aliases;
    public final List<String> tags;
    public final PropertyVisibility visibility;
    public final boolean deprecated;

    PropertyDef(final PropertyType _type, final String _name, final String _caption, final String _description, final List<String> _aliases, final List<String> _tags, final PropertyVisibility _visibility, final boolean _deprecated) {
        if (_type == null) {
            throw new IllegalArgumentException("type must be set");
        }
        if (_visibility == null) {
            throw new IllegalArgumentException("visibility must be set");
        }
        type = _type;
        name = _name;
        caption = _caption;
        description = _description;
        // Collections.unmodifiableList wraps rather than copies, so later changes to the caller's
        // list show through here.
        aliases = _aliases == null ? Empty : Collections.unmodifiableList(_aliases);
        tags = _tags == null ? Empty : Collections.unmodifiableList(_tags);
        visibility = _visibility;
        deprecated = _deprecated;
    }

}

/*
 * Property definition that groups child properties in a read-only list. isEmpty treats a group as
 * empty when every child is Excluded. override builds a copy with a new caption, tags, visibility
 * or children, and clone is override with only the children changed.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;

import java.util.Collections;
import java.util.List;

public class GroupPropertyDef extends PropertyDef {

  public final List<PropertyDef> properties;

  // package scope
  GroupPropertyDef(String _name, String _caption, String _description, List<String> _aliases, List<String> _tags, PropertyVisibility _visibility, boolean _deprecated, List<PropertyDef> _properties) {
    super(PropertyType.Group, _name, _caption, _description, _aliases, _tags, _visibility, _deprecated);
    this.properties = Collections.unmodifiableList(_properties);
  }

  public boolean isEmpty() {
    for(PropertyDef property : this.properties) {
      if(property.visibility != PropertyVisibility.Excluded) {
        return false;
      }
    }
    return true;
  }

  public GroupPropertyDef override(PropertyOverride _propertyOverride, List<String> _tags, PropertyVisibility _visibility, List<PropertyDef> _properties) {
    String caption = this.caption;
    String description = this.description;
    List<PropertyDef> properties = _properties == null ? this.properties : _properties;
    if ((_propertyOverride != null) && (!_propertyOverride.isEmpty())) {
      caption = _propertyOverride.getCaption(caption);
      description = _propertyOverride.getDescription(description);
    }
    PropertyVisibility visibility = _visibility;
    // With no visibility given, the group takes the visibility of its first child that is not
    // Excluded; it stays Excluded if every child is Excluded or there are no children.
    if (visibility == null) {
      visibility = PropertyVisibility.Excluded;
      for (PropertyDef child : properties) {
        // find 1st visible child
        if (child.visibility != visibility) {
          visibility = child.visibility;
          break;
        }
      }
    }
    return new GroupPropertyDef(
      this.name,
      caption,
      description,
      this.aliases,
      _tags != null ? _tags : this.tags,
      visibility,
      this.deprecated,
      properties);
  }

  public GroupPropertyDef clone(List<PropertyDef> _properties) {
    // Passing null tags and visibility keeps this group's tags and recomputes visibility from the
    // new children.
    return this.override(PropertyOverride.Empty, null, null, _properties);
  }
}

/*
 * Applies a user's include lists, exclude lists and overrides to the properties and slots of a
 * definition. A null include list means nothing is restricted, while a non-null list, even an
 * empty one, leaves out everything it does not name. Exclusion beats inclusion, and properties are
 * matched by name or by any alias.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.property.PropertyVisibility;

import java.util.List;
import java.util.Map;

public class UserConfig {

  /**
   * A null target list never matches. Otherwise it matches on the name or on any alias.
   */
  private static boolean containsAny(
      List<String> _target,
      String _name,
      List<String> _aliases
  ) {
    return _target != null && (
        _target.contains(_name) ||
        (_aliases != null && _aliases.stream().anyMatch(a -> _target.contains(a)))
    );
  }

  private final List<String> includeProps;
  private final List<String> excludeProps;

  private final Map<String, PropertyOverride> propOverrides;

  private final List<String> includeSlots;
  private final List<String> excludeSlots;
  private final Map<String, SlotOverride> slotOverrides;

  /**
   * Include lists count as set even when empty, because an empty include list still hides
   * everything. Exclude lists and override maps count only when they have entries.
   */
  public boolean isEmpty() {
    return includeProps == null &&
        (excludeProps == null || excludeProps.isEmpty()) &&
        (propOverrides == null || propOverrides.isEmpty()) &&
        includeSlots == null &&
        (excludeSlots == null || excludeSlots.isEmpty()) &&
        (slotOverrides == null || slotOverrides.isEmpty());
  }

  /**
   * Example: with includeSlots null and excludeSlots ["size"], every slot except "size" is listed.
   * With includeSlots ["x"], only "x" is listed, unless it is also excluded.
   */
  public boolean isSlotListed(SlotDef _slot) {
    boolean include = includeSlots == null || includeSlots.contains(_slot.name);
    boolean exclude = excludeSlots != null && excludeSlots.contains(_slot.name);

    return include && !exclude;
  }

  /**
   * Note that when an include list is given, properties are implicitly excluded, but if they are
   * explicitly included they will be listed.
   */
  public PropertyVisibility getImplicitVisibility() {
    return this.includeProps == null ? PropertyVisibility.Listed : PropertyVisibility.Excluded;
  }

  /**
   * The checks run in a fixed order: Configuration visibility always wins, then exclusion, then
   * inclusion, then the implicit value. Example: a property "color" with alias "colour", where
   * excludeProps is ["colour"] and includeProps is ["color"], comes out Excluded.
   */
  public PropertyVisibility getPropertyVisibility(
      PropertyDef _property,
      PropertyVisibility _implicitVisibility
  ) {
    //Configuration properties keep their own visibility
    if(_property.visibility == PropertyVisibility.Configuration) {
      return _property.visibility;
    }

    if(containsAny(this.excludeProps, _property.name, _property.aliases)) {
      return PropertyVisibility.Excluded;
    }

    if(containsAny(this.includeProps, _property.name, _property.aliases)) {
      return PropertyVisibility.Listed;
    }

    //Deprecated properties that would be implicitly listed keep their own visibility
    return (_implicitVisibility == PropertyVisibility.Listed && _property.deprecated) ?
        _property.visibility :
        _implicitVisibility;
  }

  /**
   * Overrides are merged with PropertyOverride.merge, first for each alias in list order and then
   * for the property name last. A name or alias without an entry passes null from Map.get to
   * merge.
   */
  public PropertyOverride getPropertyOverride(PropertyDef _prop) {
    PropertyOverride result = PropertyOverride.Empty;

    if(_prop == null || this.propOverrides == null || this.propOverrides.size() == 0) {
      return result;
    }

    if(_prop.aliases != null) {
      for(String alias : _prop.aliases) {
        result = PropertyOverride.merge(result, this.propOverrides.get(alias));
      }
    }

    return PropertyOverride.merge(result, this.propOverrides.get(_prop.name));
  }

  /**
   * Slot overrides are looked up by slot name only; unlike properties, aliases play no part.
   */
  public SlotOverride getSlotOverride(SlotDef _slot) {
    if(_slot == null || this.slotOverrides == null || this.slotOverrides.isEmpty()) {
      return SlotOverride.Empty;
    }

    return this.slotOverrides.containsKey(_slot.name) ?
        this.slotOverrides.get(_slot.name) :
        SlotOverride.Empty;
  }

  private UserConfig(
      List<String> _includeProps,
      List<String> _excludeProps,
      Map<String, PropertyOverride> _propOverrides,
      List<String> _includeSlots,
      List<String> _excludeSlots,
      Map<String, SlotOverride> _slotOverrides
  ) {
    this.includeProps = _includeProps;
    this.excludeProps = _excludeProps;
    this.propOverrides = _propOverrides;
    this.includeSlots = _includeSlots;
    this.excludeSlots = _excludeSlots;
    this.slotOverrides = _slotOverrides;
  }

  /**
   * The lists and maps are stored as given, not copied.
   */
  public static UserConfig create(
      List<String> _includeProps,
      List<String> _excludeProps,
      Map<String, PropertyOverride> _propOverrides,
      List<String> _includeSlots,
      List<String> _excludeSlots,
      Map<String, SlotOverride> _slotOverrides
  ) {
    return new UserConfig(_includeProps, _excludeProps, _propOverrides, _includeSlots, _excludeSlots, _slotOverrides);
  }
}

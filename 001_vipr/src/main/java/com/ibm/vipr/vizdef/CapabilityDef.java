/*
 * Holds a capability's decorations as a read-only list plus a name-keyed map for getDecoration
 * lookups. The no-argument constructor leaves both empty.
 */
package com.ibm.vipr.vizdef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CapabilityDef {

  private final List<DecorationDef> EMPTY = Collections.unmodifiableList(new ArrayList<>());

  public final List<DecorationDef> decorations;

  private final Map<String, DecorationDef> decorationsMap = new HashMap<>();

  CapabilityDef() {
    this.decorations = EMPTY;
  }

  CapabilityDef(List<DecorationDef> _decorations) {
    this.decorations = Collections.unmodifiableList(_decorations);
    // A later decoration with the same name replaces an earlier one in the map, while the list
    // keeps every entry.
    this.decorations.forEach(_d -> {
      final DecorationDef def = this.decorationsMap.put(_d.name, _d);
    });
  }

  public DecorationDef getDecoration(String _name) {
    return decorationsMap.get(_name);
  }
}

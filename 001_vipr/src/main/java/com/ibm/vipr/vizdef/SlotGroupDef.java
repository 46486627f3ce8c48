/*
 * Groups slot definitions under a caption and description; slots is an unmodifiable view of the
 * given list, which must not be null.
 */
package com.ibm.vipr.vizdef;

import java.util.Collections;
import java.util.List;

public class SlotGroupDef {
    public final String caption;
    public final String description;
    public final List<SlotDef> slots;
    SlotGroupDef(final String _caption, final String _description, final List<SlotDef> _slots) {
        caption = _caption;
        description = _description;
        slots = Collections.unmodifiableList(_slots);
    }
}

package com.ibm.vipr;

import com.ibm.vipr.api.ICatEncodingEntry;
import com.ibm.vipr.api.IColor;
import com.ibm.vipr.info.IInfo;
import com.ibm.vipr.internal.data.VIPRDataApi;
import com.ibm.vipr.renderingservice.api.IRSCatEncodingEntry;
import com.ibm.vipr.util.Color;

/**
 * The visual mapping of a member in a categorical encoding.
 */

public class CatEncodingEntry implements ICatEncodingEntry {

    private final String caption;
    private final IColor color;
    private final String shape;
    private final boolean selected;
    private final boolean highlighted;
    private final IInfo ref;

    /**
     * The string caption for the entry. This string can be used, for example, as the
     * label associated with the mapping for a legend.
     */

    @Override
    public String getCaption() {
        return caption;
    }

    /**
     * The color associated with the entry.
     */

    @Override
    public IColor getColor() {
        return color;
    }

    /**
     * The shape to use when representing members of this entry
     */

    @Override
    public String getShape() {
        return shape;
    }

    /**
     * Whether the visual representation of items in this entry have been selected.
     */

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Whether the visual representation of items in this entry have been highlighted.
     */

    @Override
    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * A reference to the entry provided by the client.
     */

    @Override
    public IInfo getRef() {
        return ref;
    }

    /**
     * Instances are immutable; outside this package they come from create.
     */
    CatEncodingEntry(String _caption, IColor _color, String _shape, boolean _selected, boolean _highlighted,
            IInfo _ref) {
        caption = _caption;
        color = _color;
        shape = _shape;
        selected = _selected;
        highlighted = _highlighted;
        ref = _ref;
    }

    static CatEncodingEntry create(IRSCatEncodingEntry _entry) {
        // The color is converted with Color.fromRSColor and the ref with VIPRDataApi.dataToInfo.
        // Caption, shape and the two flags are copied unchanged.
        return new CatEncodingEntry(_entry.getCaption(), Color.fromRSColor(_entry.getColor()), _entry.getShape(),
                _entry.isSelected(), _entry.isHighlighted(), VIPRDataApi.dataToInfo(_entry.getRef()));
    }
}

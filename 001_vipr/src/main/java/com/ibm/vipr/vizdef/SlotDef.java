/*
 * Describes one data slot: its type, subtype, aggregation, role, default mapping and display
 * flags, all held in final fields. The package-private constructor requires non-null enums and
 * enforces the rule that Cat slots use Aggregation.None. override builds a new SlotDef from a
 * SlotOverride after checking which changes are allowed. It reuses the constructor, so the
 * constructor's checks also apply to the result.
 */
package com.ibm.vipr.vizdef;

import java.util.Collections;
import java.util.List;

public class SlotDef {

    public final SlotType type;
    public final SlotSubType subType;
    public final boolean subTypeOptional;
    public final String name;
    public final boolean optional;
    public final String caption;
    public final String description;
    public final List<String> channels;
    public final boolean multiDataItem;
    public final int maxLevels;
    public final Aggregation aggregation;
    public final boolean suppressMissing;
    public final FieldRole role;
    public final DefaultMapping defaultMapping;
    public final boolean hidden;

    SlotDef(final SlotType _type, final SlotSubType _subType, final boolean _subTypeOptional, final String _name, final boolean _optional, final String _caption, final String _description, final boolean _multiDataItem, final List<String> _channels,
            final int _maxLevels, final Aggregation _aggregation, final boolean _suppressMissing, final FieldRole _role, final DefaultMapping _defaultMapping, final boolean _hidden) {
        if (_type == null) throw new IllegalArgumentException("_type cannot be null");
        if (_subType == null) throw new IllegalArgumentException("_subType cannot be null, use SlotSubType.None instead");
        if (_aggregation == null) throw new IllegalArgumentException("_aggregation cannot be null, use Aggregation.Auto for Cont or Any slots, and Aggregation.None for Cat slots");
        // Any slot typed Cat must use Aggregation.None; this check also applies to every slot
        // produced by override.
        if (_type == SlotType.Cat && _aggregation != Aggregation.None) {
            throw new IllegalArgumentException("_aggregation must be Aggregation.None for Cat slots");
        }
        if (_role == null) throw new IllegalArgumentException("_role cannot be null, use FieldRole.Other instead");
        if (_defaultMapping == null) throw new IllegalArgumentException("_defaultMapping cannot be null, use DefaultMapping.None instead");
        type = _type;
        subType = _subType;
        subTypeOptional = _subTypeOptional;
        name = _name;
        optional = _optional;
        caption = _caption;
        description = _description;
        multiDataItem = _multiDataItem;
        // A null _channels makes Collections.unmodifiableList throw NullPointerException; the
        // stored list is a view, not a copy.
        channels = Collections.unmodifiableList(_channels);
        maxLevels = _maxLevels;
        aggregation = _aggregation;
        suppressMissing = _suppressMissing;
        role = _role;
        defaultMapping = _defaultMapping;
        hidden = _hidden;
    }

    /**
     * Name, subtype, subTypeOptional, channels, multiDataItem and maxLevels carry over unchanged;
     * only the remaining fields may be replaced by the override.
     */
    SlotDef override(SlotOverride _override) {

        // fast exit, no overrides
        if (_override.isEmpty()) {
            return this;
        }

        // apply overrides
        final SlotType type = _override.getType(this.type);
        // Only an Any slot may change type; an override that names the slot's current type is
        // accepted for every slot.
        if (type != this.type && this.type != SlotType.Any) {
            throw new Error("Only the type of Any slots can be overridden");
        }

        // Optionality may be dropped but not added: overriding a mandatory slot to optional
        // throws, while optional to mandatory passes.
        final boolean optional = _override.getOptional(this.optional);
        if (optional == this.optional) {
            // ok
        } else if (!optional) {
            // ok, but unusual to make optional slot mandatory
        } else if (this.optional) {
            // ok
        } else {
            throw new Error("Cannot make a mandatory slot optional");
        }

        // Aggregation checks use the new type. An Any slot with Auto aggregation overridden to Cat
        // and None passes here. Overridden to Cat alone, it keeps Auto and then fails the
        // constructor's Cat check with IllegalArgumentException.
        final Aggregation aggregation = _override.getAggregation(this.aggregation);
        if (aggregation == this.aggregation) {
            // ok
        } else if (this.type == SlotType.Cat) {
            throw new Error("Cannot override aggregation for a Cat slot");
        } else if (aggregation == Aggregation.None && type != SlotType.Cat) {
            throw new Error("Cannot override aggregation to be None");
        }

        return new SlotDef(
            type,
            subType,
            subTypeOptional,
            name,
            optional,
            _override.getCaption(this.caption),
            _override.getDescription(this.description),
            multiDataItem,
            channels,
            maxLevels,
            aggregation,
            _override.getSuppressMissing(this.suppressMissing),
            _override.getRole(this.role),
            _override.getDefaultMapping(this.defaultMapping),
            _override.getHidden(this.hidden));

    }

    @Override
    public String toString() {
        // Returns only the name, which may be null.
        return name;
    }

}

/*
 * Immutable flags recording which date and time parts a temporal value carries; the no-argument
 * constructor sets every flag false. hasDate and hasTime are derived and need all three of their
 * parts. Year and month without day therefore report no date, and the fraction flag plays no part
 * in either.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.renderingservice.data.IRSTemporalAttributes;

/**
 * Implementation of IRSTemporalAttributes.
 * 
 */
class TemporalAttributes implements IRSTemporalAttributes {
    public final boolean year;
    public final boolean month;
    public final boolean day;
    public final boolean hour;
    public final boolean minute;
    public final boolean second;
    public final boolean fraction;

    public TemporalAttributes() {
        this(false, false, false, false, false, false, false);
    }

    public TemporalAttributes(boolean _year, boolean _month, boolean _day, boolean _hour, boolean _minute,
                    boolean _second, boolean _fraction) {
        this.year = _year;
        this.month = _month;
        this.day = _day;
        this.hour = _hour;
        this.minute = _minute;
        this.second = _second;
        this.fraction = _fraction;
    }

    @Override
    public boolean hasYear() {
        return this.year;
    }

    @Override
    public boolean hasMonth() {
        return this.month;
    }

    @Override
    public boolean hasDay() {
        return this.day;
    }

    @Override
    public boolean hasHour() {
        return this.hour;
    }

    @Override
    public boolean hasMinute() {
        return this.minute;
    }

    @Override
    public boolean hasSecond() {
        return this.second;
    }

    @Override
    public boolean hasFraction() {
        return this.fraction;
    }

    @Override
    public boolean hasDate() {
        return this.year && this.month && this.day;
    }

    /**
     * Hour and minute without second give false here, even if the fraction flag is set.
     */
    @Override
    public boolean hasTime() {
        return this.hour && this.minute && this.second;
    }
}

package com.here.sdk.transport;

import com.here.sdk.core.TimeRule;

import java.util.ArrayList;
import java.util.List;

/**
 * A restriction for a vehicle that has a restriction category, the transport types it applies to
 * and a time rule.
 */
public final class TimeRestriction {
    /**
     * The category of the time restriction. 
     */
    public Category category;

    /**
     * The transport types to which the restriction applies.
     */
    public List<TransportType> applicability;

    /**
     * The time rule for the time restriction.
     */
    public TimeRule timeRule;

    /**
     * Defines the category of the time restriction.
     */
    public enum Category {
        /**
         * A prohibiting restriction.
         */
        PROHIBITED(0),
        /**
         * A seasonal restriction.
         */
        SEASONAL(1);

        /**
         * An explicit code per category, independent of ordinal(), so adding a category between
         * the two existing ones keeps their values.
         */
        public final int value;

        Category(int value) {
            this.value = value;
        }
    }

    /**
     * Defaults to PROHIBITED, an empty applicability list and no time rule. timeRule stays null
     * until assigned, so readers must check it before use.
     */
    public TimeRestriction() {
        this.category = Category.PROHIBITED;
        this.applicability = new ArrayList<>();
        this.timeRule = null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TimeRestriction))
            return false;
        TimeRestriction o = (TimeRestriction) other;
        // applicability is compared as a List, so order counts. The same transport types in a
        // different order make two restrictions unequal.
        return java.util.Objects.equals(category, o.category) &&
        java.util.Objects.equals(applicability, o.applicability) &&
        java.util.Objects.equals(timeRule, o.timeRule);
    }

    @Override
    public int hashCode() {
        int result = 7;
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (applicability != null ? applicability.hashCode() : 0);
        result = 31 * result + (timeRule != null ? timeRule.hashCode() : 0);
        return result;
    }
}

package com.here.sdk.transport;

import com.here.sdk.core.IntegerRange;
import com.here.sdk.navigation.WeatherType;

/**
 * A vehicle restriction that can be decomposed in a variety of restrictive characteristics.
 *
 * <p>Decomposed in a specific restriction, time-dependent restrictions and restrictions on
 * trailers, hazardous goods, etc.
 */
public final class VehicleRestriction {
    
    /**
     * The restriction of a vehicle parameter.
     */
    public SpecificRestriction restriction;

    /**
     * The restriction of hazardous materials.
     */
    public HazardousMaterialRestriction hazmatRestriction;

    /**
     * A restriction that only applies in a specific time frame.
     */
    public TimeRestriction timeRestriction;

    /**
     * Indicates whether the restriction applies to delivery vehicles.
     */
    public boolean appliesToDelivery;

    /**
     * The type of weather-dependent restriction.
     */
    public WeatherType weather;

    /**
     * The truck category that the vehicle restriction applies to.
     */
    public TruckCategory truckCategory;

    /**
     * The trailer count of the restriction.
     */
    public IntegerRange trailerCount;

    /**
     * The axle count of the restriction.
     */
    public IntegerRange axleCount;

    /**
     * The axle count per group of the restriction.
     */
    public IntegerRange axleCountInGroup;

    /**
     * Only restriction comes from the argument. appliesToDelivery starts true, not false as for an
     * unset Java boolean, and every other field starts null.
     */
    public VehicleRestriction(SpecificRestriction restriction) {
        this.restriction = restriction;
        this.hazmatRestriction = null;
        this.timeRestriction = null;
        this.appliesToDelivery = true;
        this.weather = null;
        this.truckCategory = null;
        this.trailerCount = null;
        this.axleCount = null;
        this.axleCountInGroup = null;
    }

    /**
     * Same defaults as the one-argument constructor, with restriction also null. A field added
     * later needs its default in both constructors.
     */
    public VehicleRestriction() {
        this.restriction = null;
        this.hazmatRestriction = null;
        this.timeRestriction = null;
        this.appliesToDelivery = true;
        this.weather = null;
        this.truckCategory = null;
        this.trailerCount = null;
        this.axleCount = null;
        this.axleCountInGroup = null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VehicleRestriction))
            return false;
        VehicleRestriction o = (VehicleRestriction) other;
        // All nine fields must match, with appliesToDelivery compared as a primitive. A new field
        // must be added here and in hashCode together.
        return java.util.Objects.equals(restriction, o.restriction) &&
        java.util.Objects.equals(hazmatRestriction, o.hazmatRestriction) &&
        java.util.Objects.equals(timeRestriction, o.timeRestriction) &&
        appliesToDelivery == o.appliesToDelivery &&
        java.util.Objects.equals(weather, o.weather) &&
        java.util.Objects.equals(truckCategory, o.truckCategory) &&
        java.util.Objects.equals(trailerCount, o.trailerCount) &&
        java.util.Objects.equals(axleCount, o.axleCount) &&
        java.util.Objects.equals(axleCountInGroup, o.axleCountInGroup);
    }

    @Override
    public int hashCode() {
        int result = 7;
        result = 31 * result + (restriction != null ? restriction.hashCode() : 0);
        result = 31 * result + (hazmatRestriction != null ? hazmatRestriction.hashCode() : 0);
        result = 31 * result + (timeRestriction != null ? timeRestriction.hashCode() : 0);
        // true and false contribute distinct nonzero values, 79 and 97, so the boolean always
        // changes the hash.
        result = 31 * result + (appliesToDelivery ? 79 : 97);
        result = 31 * result + (weather != null ? weather.hashCode() : 0);
        result = 31 * result + (truckCategory != null ? truckCategory.hashCode() : 0);
        result = 31 * result + (trailerCount != null ? trailerCount.hashCode() : 0);
        result = 31 * result + (axleCount != null ? axleCount.hashCode() : 0);
        result = 31 * result + (axleCountInGroup != null ? axleCountInGroup.hashCode() : 0);
        return result;
    }
}

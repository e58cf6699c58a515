package com.here.sdk.transport;

import com.here.sdk.core.IntegerRange;

/**
 * A restriction for a vehicle parameter, for example the vehicle height.
 *
 * <p>The parameter to restrict is defined by type.
 *
 * @see VehicleRestriction
 */
public final class SpecificRestriction {
    
    /**
     * The value for this type of restriction.
     */
    public IntegerRange value;
    
    /**
     * The type of restriction.
     */
    public RestrictionType type;

    /**
     * Neither argument is checked. A null type or value is kept and compared as null by equals and
     * hashCode.
     */
    public SpecificRestriction(RestrictionType type, IntegerRange value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SpecificRestriction))
            return false;
        SpecificRestriction o = (SpecificRestriction) other;
        return java.util.Objects.equals(type, o.type) &&
        java.util.Objects.equals(value, o.value);
    }

    @Override
    public int hashCode() {
        int result = 7;
        // Hashes the same two fields that equals compares, so equal restrictions get equal hashes.
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}

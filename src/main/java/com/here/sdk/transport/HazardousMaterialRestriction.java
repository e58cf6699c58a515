package com.here.sdk.transport;

import java.util.ArrayList;
import java.util.List;

/**
 * A hazardous materials restriction defines the types of dangerous goods that are restricted.
 * In addition, it can indicate a tunnel category that applies to the restriction.
 */
public final class HazardousMaterialRestriction {
    
    /**
     * The hazardous goods or materials that have transport restrictions.
     */
    public List<HazardousMaterial> hazardousMaterials;

    /**
     * The tunnel category of the restriction. It is null when the restriction is created
     * from a list of hazardous materials.
     */
    public TunnelCategory tunnelCategory;

    /**
     * The list is stored by reference, not copied, so later changes to it by the caller change
     * this restriction and its hash. The tunnel category is left null.
     */
    public HazardousMaterialRestriction(List<HazardousMaterial> hazardousMaterials) {
        this.hazardousMaterials = hazardousMaterials;
        this.tunnelCategory = null;
    }

    /**
     * hazardousMaterials starts as a new empty list, so a tunnel-only restriction can be iterated
     * without a null check.
     */
    public HazardousMaterialRestriction(TunnelCategory tunnelCategory) {
        this.tunnelCategory = tunnelCategory;
        this.hazardousMaterials = new ArrayList<>();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HazardousMaterialRestriction))
            return false;
        HazardousMaterialRestriction o = (HazardousMaterialRestriction) other;
        return java.util.Objects.equals(hazardousMaterials, o.hazardousMaterials) &&
        java.util.Objects.equals(tunnelCategory, o.tunnelCategory);
    }

    @Override
    public int hashCode() {
        int result = 7;
        // A null field adds 0, in line with equals, which treats two nulls as equal.
        result = 31 * result + (hazardousMaterials != null ? hazardousMaterials.hashCode() : 0);
        result = 31 * result + (tunnelCategory != null ? tunnelCategory.hashCode() : 0);
        return result;
    }
}

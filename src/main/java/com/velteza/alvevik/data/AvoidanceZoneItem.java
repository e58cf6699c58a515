package com.velteza.alvevik.data;

import com.google.gson.annotations.SerializedName;
/**
 * Represents a avoidance zone in the app domain
 */
public class AvoidanceZoneItem {
    /**
     * The territory identifier
     */
    @SerializedName(value = "territory_id")
    private String territoryId;

    /**
     * The territory color
     */
    @SerializedName(value = "territory_color")
    private String territoryColor;

    @SerializedName(value = "member_id")
    private String memberId;

    /**
     * Stays null when the source data has no territory.
     */
    @SerializedName(value = "territory")
    private AvoidanceZoneTerritory territory;
    @SerializedName(value = "territory_name")
    private String territoryName;

    /**
     * Return the member id.
     *
     * @return The member id.
     */
    public String getMemberId() {
        return memberId;
    }

    public AvoidanceZoneTerritory getTerritory() {
        return territory;
    }

    /**
     * Returns the territory color.
     *
     * @return The territory color.
     */
    public String getTerritoryColor() {
        return territoryColor;
    }

    /**
     * Returns the territory id.
     *
     * @return The territory id.
     */
    public String getTerritoryId() {
        return territoryId;
    }

    /**
     * Returns the territory name.
     *
     * @return The territory name.
     */
    public String getTerritoryName() {
        return territoryName;
    }

    /**
     * Returns the territory name as the string representation.
     *
     * @return The territory name.
     */
    @Override
    public String toString() {
        // Returns the name as stored, so toString may return null when no name was set.
        return territoryName;
    }
}

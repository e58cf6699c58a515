/*
 * Models one navigation step, carrying a display name, a maneuver, a travel mode, and distance and
 * time values. The JSON fields travelDistance and travelTime are kept apart from the distance and
 * distance_km values the constructor sets, so getTravelDistance and getDistance can return
 * different numbers.
 */
package com.velteza.alvevik.data;

import com.google.gson.annotations.SerializedName;
import com.velteza.alvevik.utils.AppUtils;

public class Direction {

    /**
     * Starts as the empty string, so a Gson-built object with no "name" value still returns a
     * non-null name.
     */
    @SerializedName("name")
    private String name = "";

    @SerializedName("segment_distance")
    private float travelDistance;

    @SerializedName("time")
    private long travelTime;
    /**
     * The same distance is held in two units; distance_km is the value used when kilometres are
     * requested.
     */
    private Float distance;
    private Float distance_km;
    private int travelMode;
    private String maneuver = "";
    private String travelName;
    private boolean isArrived = false;
    private boolean isTitle;

    public Float getDistance() {
        return distance;
    }


    public void setTravelTime(long travelTime) {
        this.travelTime = travelTime;
    }


    /**
     * The chosen Float is unboxed to float, so the field picked by the flag must be non-null, or
     * the call throws NullPointerException.
     */
    public float getDistance(boolean isInKilometers) {
        return isInKilometers ? this.distance_km : distance;
    }

    /**
     * Converts a time string to a long with AppUtils.parseTimeToLong and stores it as the travel
     * time.
     */
    public void setTravelTime(String travelTime) {
        this.travelTime = AppUtils.parseTimeToLong(travelTime);
        System.out.println("Time: " + this.travelTime);
    }

    /**
     * A null maneuver or name is replaced with "", so both getters return a non-null string after
     * construction.
     */
    public Direction(String name, Float distance, Float distance_km, int travelMode, String maneuver) {

        if (maneuver == null) {
            maneuver = "";
        }

        if (name == null) {
            name = "";
        }

        this.name = name;
        this.distance = distance;
        this.distance_km = distance_km;
        this.travelMode = travelMode;
        this.maneuver = maneuver;
    }

    public Float getDistance_km() {
        return distance_km;
    }

    public String getManeuver() {
        return maneuver;
    }

    public String getName() {
        return name;
    }

    public float getTravelDistance() {
        return this.travelDistance;
    }

    public int getTravelMode() {
        return travelMode;
    }

    public String getTravelName() {
        return this.travelName;
    }

    public long getTravelTime() {
        return this.travelTime;
    }


    public boolean isArrived() {
        return this.isArrived;
    }

    public boolean isTitle() {
        return this.isTitle;
    }

    public void setArrived(boolean isArrived) {
        this.isArrived = isArrived;
    }

    /**
     * Writes the same isArrived flag as setArrived.
     */
    public void setArriving(boolean isArrived) {
        this.isArrived = isArrived;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public void setDistance_km(Float distance_km) {
        this.distance_km = distance_km;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public void setManeuver(String maneuver) {
        this.maneuver = maneuver;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes the same flag as setIsTitle.
     */
    public void setTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public void setTravelDistance(float travelDistance) {
        this.travelDistance = travelDistance;
    }

    public void setTravelMode(int travelMode) {
        this.travelMode = travelMode;
    }

    public void setTravelName(String travelName) {
        this.travelName = travelName;
    }

    /**
     * Writes travelMode, the same field setTravelMode writes.
     */
    public void setTravelType(int travelType) {
        this.travelMode = travelType;
    }
}

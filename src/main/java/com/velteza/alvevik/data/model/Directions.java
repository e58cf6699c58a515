/*
 * Model pairing a location with an ordered list of steps. The fields are filled from the JSON keys
 * location and steps through Gson annotations, and plain getters and setters expose them.
 */
package com.velteza.alvevik.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Directions {

    @SerializedName("location")
    private Location location;

    /**
     * Starts as an empty list, so a fresh instance returns an empty list here until setSteps or
     * deserialization replaces it.
     */
    @SerializedName("steps")
    private ArrayList<Steps> steps = new ArrayList<>();

    public Location getLocation() {
        return location;
    }

    public ArrayList<Steps> getSteps() {
        return steps;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setSteps(ArrayList<Steps> steps) {
        this.steps = steps;
    }
}

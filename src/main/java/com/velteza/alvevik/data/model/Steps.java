/*
 * Holds one navigation step as Gson reads it from JSON. distance is the only numeric field, while
 * duration_sec and compass_direction arrive as Strings through SerializedName and the rest match
 * by field name. direction and directions are kept as two separate fields, each with its own
 * getter and setter.
 */
package com.velteza.alvevik.data.model;

import com.google.gson.annotations.SerializedName;
public class Steps {

    private double distance;
    private String directions;
    private String direction;
    @SerializedName("duration_sec")
    private String durationSec;
    private String maneuverType;
    @SerializedName("compass_direction")
    private String compassDirection;


    /**
     * distance is not set here and so starts at 0.0. The String fields start empty, and Gson keeps
     * that value for any key the JSON omits.
     */
    public Steps() {
        directions = "";
        direction = "";
        durationSec = "";
        maneuverType = "";
        compassDirection = "";
    }

    public String getCompassDirection() {
        return compassDirection;
    }

    public String getDirection() {
        return direction;
    }


    public String getDirections() {
        return directions;
    }

    public double getDistance() {
        return distance;
    }

    public String getDurationSec() {
        return durationSec;
    }

    public String getManeuverType() {
        return maneuverType;
    }

    public void setCompassDirection(String compassDirection) {
        this.compassDirection = compassDirection;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDurationSec(String durationSec) {
        this.durationSec = durationSec;
    }

    public void setManeuverType(String maneuverType) {
        this.maneuverType = maneuverType;
    }
}

/*
 * Carries one route segment's descriptive values as Gson reads them from JSON. The snake_case keys
 * segment_distance, start_location and end_location are bound through SerializedName, and the
 * other keys match by field name. All six fields are Strings, distance included, so no numeric
 * parsing happens here.
 */
package com.velteza.alvevik.data.model;

import com.google.gson.annotations.SerializedName;
public class Location {

    private String time;
    @SerializedName("segment_distance")
    private String segmentDistance;
    private String units;
    private String name;
    @SerializedName("start_location")
    private String startLocation;
    @SerializedName("end_location")
    private String endLocation;


    /**
     * Gson calls this no-arg constructor before filling fields, so any key absent from the JSON
     * leaves its field as an empty string instead of null. A setter can still store null.
     */
    public Location() {
        time = "";
        segmentDistance = "";
        units = "";
        name = "";
        startLocation = "";
        endLocation = "";
    }

    public String getEndLocation() {
        return endLocation;
    }

    public String getName() {
        return name;
    }

    public String getSegmentDistance() {
        return segmentDistance;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public String getTime() {
        return time;
    }

    public String getUnits() {
        return units;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSegmentDistance(String segmentDistance) {
        this.segmentDistance = segmentDistance;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}

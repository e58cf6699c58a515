/*
 * Carries one tracked position as a Gson-mapped, serializable value: the four fields map to the
 * JSON keys lat, lng, timestamp and speed, are set only through the constructor or
 * deserialization, and toLatLng turns the coordinates into a map point.
 */
package com.velteza.alvevik.data;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One tracked position of a team member: coordinates, the time it was recorded (in seconds) and
 * the speed at that moment.
 */
public class UserLocation implements Serializable {

    @SerializedName("lat")
    private double latitude;

    @SerializedName("lng")
    private double longitude;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("speed")
    private double speed;

    /**
     * Leaves every field at zero until Gson fills it in.
     */
    public UserLocation() {
    }

    public UserLocation(double latitude, double longitude, long timestamp, double speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.speed = speed;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * Drops timestamp and speed; a fresh LatLng is built on each call.
     */
    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }
}

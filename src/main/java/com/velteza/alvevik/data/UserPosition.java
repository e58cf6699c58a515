package com.velteza.alvevik.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A member's last known position as the user list sends it.
 */
public class UserPosition implements Serializable {

    @SerializedName("lat")
    private double latitude;

    @SerializedName("lng")
    private double longitude;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("speed")
    private double speed;

    public UserLocation toUserLocation() {
        return new UserLocation(latitude, longitude, timestamp, speed);
    }
}

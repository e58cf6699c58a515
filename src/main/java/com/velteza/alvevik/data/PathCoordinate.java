/*
 * Holds an immutable latitude and longitude pair: both values are set once in the constructor and
 * only read afterwards, and the object can be written with Java serialization.
 */
package com.velteza.alvevik.data;

import java.io.Serializable;

/**
 * One point of the path between two stops.
 */
public class PathCoordinate implements Serializable {

    private final double latitude;

    private final double longitude;

    public PathCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

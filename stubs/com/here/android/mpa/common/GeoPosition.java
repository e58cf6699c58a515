// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.common;

import java.util.Date;

/** A position fix: coordinate, heading and speed (NaN when unknown) and time. */
public final class GeoPosition {
    public static final double UNKNOWN = Double.NaN;

    private final GeoCoordinate coordinate;
    private final double heading;
    private final double speed;
    private final Date timestamp;

    public GeoPosition(GeoCoordinate coordinate) {
        this(coordinate, UNKNOWN, UNKNOWN, new Date());
    }

    public GeoPosition(GeoCoordinate coordinate, double heading, double speed, Date timestamp) {
        this.coordinate = coordinate;
        this.heading = heading;
        this.speed = speed;
        this.timestamp = timestamp;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public double getHeading() {
        return heading;
    }

    public double getSpeed() {
        return speed;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public boolean isValid() {
        return coordinate != null && coordinate.isValid();
    }
}

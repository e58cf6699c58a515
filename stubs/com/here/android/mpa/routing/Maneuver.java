// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

/** A point of a route where the guidance speaks: its position and distances along the route. */
public final class Maneuver {
    private final GeoCoordinate coordinate;
    private final int distanceFromStart;
    private final int distanceToNextManeuver;

    Maneuver(GeoCoordinate coordinate, int distanceFromStart, int distanceToNextManeuver) {
        this.coordinate = coordinate;
        this.distanceFromStart = distanceFromStart;
        this.distanceToNextManeuver = distanceToNextManeuver;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public int getDistanceFromStart() {
        return distanceFromStart;
    }

    public int getDistanceToNextManeuver() {
        return distanceToNextManeuver;
    }
}

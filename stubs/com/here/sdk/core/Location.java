// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

import java.util.Date;

/** A position fix as delivered by a location source. */
public final class Location {
    public GeoCoordinates coordinates;
    public Double bearingInDegrees;
    public Double speedInMetersPerSecond;
    public Double horizontalAccuracyInMeters;
    public Date time;

    public Location(GeoCoordinates coordinates) {
        this.coordinates = coordinates;
    }
}

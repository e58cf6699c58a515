// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import com.here.sdk.core.GeoCoordinates;

public final class Waypoint {
    public GeoCoordinates coordinates;
    public WaypointType type = WaypointType.STOPOVER;
    public Double headingInDegrees;

    public Waypoint(GeoCoordinates coordinates) {
        this.coordinates = coordinates;
    }
}

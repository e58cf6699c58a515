// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

public final class RouteWaypoint {
    public enum Type {
        STOP_WAYPOINT,
        VIA_WAYPOINT
    }

    private final GeoCoordinate originalPosition;
    private Type waypointType = Type.STOP_WAYPOINT;

    public RouteWaypoint(GeoCoordinate originalPosition) {
        this.originalPosition = originalPosition;
    }

    public GeoCoordinate getOriginalPosition() {
        return originalPosition;
    }

    public Type getWaypointType() {
        return waypointType;
    }

    public RouteWaypoint setWaypointType(Type type) {
        waypointType = type;
        return this;
    }
}

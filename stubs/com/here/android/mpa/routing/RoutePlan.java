// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.routing;

import java.util.ArrayList;
import java.util.List;

public final class RoutePlan {
    private final List<RouteWaypoint> waypoints = new ArrayList<>();
    private RouteOptions routeOptions = new RouteOptions();

    public RoutePlan addWaypoint(RouteWaypoint waypoint) {
        waypoints.add(waypoint);
        return this;
    }

    public RouteWaypoint getWaypoint(int index) {
        return waypoints.get(index);
    }

    public int getWaypointCount() {
        return waypoints.size();
    }

    public RoutePlan removeAllWaypoints() {
        waypoints.clear();
        return this;
    }

    public RouteOptions getRouteOptions() {
        return routeOptions;
    }

    public RoutePlan setRouteOptions(RouteOptions options) {
        routeOptions = options;
        return this;
    }
}

// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A route straight (great circle) from waypoint to waypoint: its length, its time at the transport
 * mode's speed, a maneuver at every waypoint and the indexes of the stopovers between the ends.
 */
public final class Route {
    public enum TrafficPenaltyMode {
        DISABLED,
        OPTIMAL
    }

    /** Meters per second: 50 km/h by car, 40 km/h by truck. */
    static double speedOf(RouteOptions.TransportMode mode) {
        return mode == RouteOptions.TransportMode.TRUCK ? 40 / 3.6 : 50 / 3.6;
    }

    private final List<GeoCoordinate> geometry;
    private final List<Maneuver> maneuvers;
    private final List<Integer> stopovers;
    private final int length;
    private final double speed;

    Route(List<RouteWaypoint> waypoints, RouteOptions options) {
        List<GeoCoordinate> points = new ArrayList<>();
        List<Integer> stops = new ArrayList<>();
        for (int i = 0; i < waypoints.size(); i++) {
            points.add(waypoints.get(i).getOriginalPosition());
            if (i > 0 && i < waypoints.size() - 1 && waypoints.get(i).getWaypointType() == RouteWaypoint.Type.STOP_WAYPOINT) {
                stops.add(i);
            }
        }
        int[] from = new int[points.size()];
        for (int i = 1; i < points.size(); i++) from[i] = from[i - 1] + (int) Math.round(points.get(i - 1).distanceTo(points.get(i)));
        List<Maneuver> list = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            list.add(new Maneuver(points.get(i), from[i], i + 1 < points.size() ? from[i + 1] - from[i] : 0));
        }
        geometry = Collections.unmodifiableList(points);
        maneuvers = Collections.unmodifiableList(list);
        stopovers = Collections.unmodifiableList(stops);
        length = from[points.size() - 1];
        speed = speedOf(options.getTransportMode());
    }

    public List<GeoCoordinate> getRouteGeometry() {
        return geometry;
    }

    public List<Maneuver> getManeuvers() {
        return maneuvers;
    }

    /** Indexes (into the route's waypoints) of the stops between start and destination. */
    public List<Integer> getStopoverIndexes() {
        return stopovers;
    }

    public int getLength() {
        return length;
    }

    public GeoBoundingBox getBoundingBox() {
        return GeoBoundingBox.getBoundingBoxContainingGeoCoordinates(geometry);
    }

    /** Seconds needed for the given meters at this route's speed. */
    public int secondsFor(double meters) {
        return (int) Math.round(meters / speed);
    }
}

// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Location;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.core.errors.InstantiationErrorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Calculates routes (see RouteBuilder for how) and answers on the main thread. Wrong input
 * (fewer than two points, stops out of range, a section index the route lacks) gives
 * INVALID_PARAMETER.
 */
public class RoutingEngine implements RoutingInterface {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public RoutingEngine() throws InstantiationErrorException {
        SDKNativeEngine.requireSharedInstance();
    }

    @Override
    public void calculateRoute(List<Waypoint> waypoints, CarOptions carOptions, CalculateRouteCallback callback) {
        calculate(waypoints, RouteBuilder.Vehicle.of(carOptions), callback);
    }

    @Override
    public void calculateRoute(List<Waypoint> waypoints, TruckOptions truckOptions, CalculateRouteCallback callback) {
        calculate(waypoints, RouteBuilder.Vehicle.of(truckOptions), callback);
    }

    /** A route from the starting point back onto the rest of the given route, from where it was left. */
    @Override
    public void returnToRoute(Route route, Waypoint startingPoint, int lastTraveledSectionIndex,
            int traveledDistanceOnLastSectionInMeters, CalculateRouteCallback callback) {
        List<Section> sections = route.getSections();
        if (startingPoint == null || lastTraveledSectionIndex < 0 || lastTraveledSectionIndex >= sections.size()
                || traveledDistanceOnLastSectionInMeters < 0) {
            answer(callback, RoutingError.INVALID_PARAMETER, null);
            return;
        }
        // The way back is a straight leg from the starting point to the spot reached on the last
        // traveled section, followed by the old geometry. The SDK instead calculates a new road
        // route.
        List<GeoCoordinates> points = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        points.add(startingPoint.coordinates);
        points.addAll(RouteBuilder.remainderOf(sections.get(lastTraveledSectionIndex), traveledDistanceOnLastSectionInMeters));
        ends.add(points.size() - 1);
        for (int i = lastTraveledSectionIndex + 1; i < sections.size(); i++) {
            List<GeoCoordinates> v = sections.get(i).getGeometry().vertices;
            points.addAll(v.subList(1, v.size()));
            ends.add(points.size() - 1);
        }
        answer(callback, null, RouteBuilder.build(points, ends, route.vehicle));
    }

    public void importRoute(List<Location> locations, CarOptions carOptions, CalculateRouteCallback callback) {
        importLocations(locations, Collections.emptyList(), RouteBuilder.Vehicle.of(carOptions), callback);
    }

    public void importRoute(List<Location> locations, TruckOptions truckOptions, CalculateRouteCallback callback) {
        importLocations(locations, Collections.emptyList(), RouteBuilder.Vehicle.of(truckOptions), callback);
    }

    public void importRoute(List<Location> locations, List<RouteStop> stops, CarOptions carOptions,
            CalculateRouteCallback callback) {
        importLocations(locations, stops, RouteBuilder.Vehicle.of(carOptions), callback);
    }

    public void importRoute(List<Location> locations, List<RouteStop> stops, TruckOptions truckOptions,
            CalculateRouteCallback callback) {
        importLocations(locations, stops, RouteBuilder.Vehicle.of(truckOptions), callback);
    }

    private void calculate(List<Waypoint> waypoints, RouteBuilder.Vehicle vehicle, CalculateRouteCallback callback) {
        if (waypoints == null || waypoints.size() < 2) {
            answer(callback, RoutingError.INVALID_PARAMETER, null);
            return;
        }
        List<GeoCoordinates> points = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        for (int i = 0; i < waypoints.size(); i++) {
            Waypoint w = waypoints.get(i);
            if (w == null || w.coordinates == null) {
                answer(callback, RoutingError.INVALID_PARAMETER, null);
                return;
            }
            // Each waypoint's heading is ignored, while the SDK uses it to choose the direction of
            // departure.
            points.add(w.coordinates);
            if (i > 0 && (w.type == WaypointType.STOPOVER || i == waypoints.size() - 1)) ends.add(i);
        }
        answer(callback, null, RouteBuilder.build(points, ends, vehicle));
    }

    private void importLocations(List<Location> locations, List<RouteStop> stops, RouteBuilder.Vehicle vehicle,
            CalculateRouteCallback callback) {
        if (locations == null || locations.size() < 2) {
            answer(callback, RoutingError.INVALID_PARAMETER, null);
            return;
        }
        List<GeoCoordinates> points = new ArrayList<>();
        for (Location l : locations) points.add(l.coordinates);
        List<Integer> ends = new ArrayList<>();
        int previous = 0;
        for (RouteStop stop : stops) {
            if (stop.locationIndex <= previous || stop.locationIndex >= points.size()) {
                answer(callback, RoutingError.INVALID_PARAMETER, null);
                return;
            }
            ends.add(stop.locationIndex);
            previous = stop.locationIndex;
        }
        answer(callback, null, RouteBuilder.build(points, ends, vehicle));
    }

    static void answer(CalculateRouteCallback callback, RoutingError error, Route route) {
        List<Route> routes = route == null ? null : Collections.singletonList(route);
        MAIN.post(() -> callback.onRouteCalculated(error, routes));
    }
}

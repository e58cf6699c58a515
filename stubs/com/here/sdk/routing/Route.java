// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import com.here.sdk.core.GeoPolyline;

import java.time.Duration;
import java.util.List;

/** A calculated route: sections between the stops, their concatenated geometry and totals. */
public final class Route {
    private final List<Section> sections;
    private final GeoPolyline geometry;
    private final RouteHandle routeHandle;
    final RouteBuilder.Vehicle vehicle;

    Route(List<Section> sections, GeoPolyline geometry, RouteHandle routeHandle, RouteBuilder.Vehicle vehicle) {
        this.sections = sections;
        this.geometry = geometry;
        this.routeHandle = routeHandle;
        this.vehicle = vehicle;
    }

    public List<Section> getSections() {
        return sections;
    }

    public GeoPolyline getGeometry() {
        return geometry;
    }

    /** Set only when the route options asked for one. */
    public RouteHandle getRouteHandle() {
        return routeHandle;
    }

    public int getLengthInMeters() {
        int length = 0;
        for (Section s : sections) length += s.getLengthInMeters();
        return length;
    }

    public Duration getDuration() {
        Duration d = Duration.ZERO;
        for (Section s : sections) d = d.plus(s.getDuration());
        return d;
    }
}

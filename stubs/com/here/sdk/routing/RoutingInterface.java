// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import java.util.List;

public interface RoutingInterface {
    void calculateRoute(List<Waypoint> waypoints, CarOptions carOptions, CalculateRouteCallback callback);

    void calculateRoute(List<Waypoint> waypoints, TruckOptions truckOptions, CalculateRouteCallback callback);

    void returnToRoute(Route route, Waypoint startingPoint, int lastTraveledSectionIndex,
            int traveledDistanceOnLastSectionInMeters, CalculateRouteCallback callback);
}

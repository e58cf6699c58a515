// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

public final class RouteDeviation {
    public NavigableLocation currentLocation;
    public NavigableLocation lastLocationOnRoute;
    public int lastTraveledSectionIndex;
    public int traveledDistanceOnLastSectionInMeters;

    RouteDeviation(NavigableLocation currentLocation, NavigableLocation lastLocationOnRoute,
            int lastTraveledSectionIndex, int traveledDistanceOnLastSectionInMeters) {
        this.currentLocation = currentLocation;
        this.lastLocationOnRoute = lastLocationOnRoute;
        this.lastTraveledSectionIndex = lastTraveledSectionIndex;
        this.traveledDistanceOnLastSectionInMeters = traveledDistanceOnLastSectionInMeters;
    }
}

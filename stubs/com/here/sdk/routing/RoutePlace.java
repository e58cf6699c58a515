// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import com.here.sdk.core.GeoCoordinates;

/** Where a section starts or ends: the given position and the one on the route. */
public final class RoutePlace {
    public GeoCoordinates originalCoordinates;
    public GeoCoordinates mapMatchedCoordinates;
    public SideOfDestination sideOfDestination;

    RoutePlace(GeoCoordinates originalCoordinates, GeoCoordinates mapMatchedCoordinates) {
        this.originalCoordinates = originalCoordinates;
        this.mapMatchedCoordinates = mapMatchedCoordinates;
    }
}

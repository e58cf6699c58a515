// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

/** A stop inside an imported route: the index of the location where a section ends. */
public final class RouteStop {
    public int locationIndex;

    public RouteStop(int locationIndex) {
        this.locationIndex = locationIndex;
    }
}

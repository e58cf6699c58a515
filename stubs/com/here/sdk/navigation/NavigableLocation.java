// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import com.here.sdk.core.Location;

/** A received location and, when it lies on the route, its matched position there. */
public final class NavigableLocation {
    public Location originalLocation;
    public MapMatchedLocation mapMatchedLocation;

    NavigableLocation(Location originalLocation, MapMatchedLocation mapMatchedLocation) {
        this.originalLocation = originalLocation;
        this.mapMatchedLocation = mapMatchedLocation;
    }
}

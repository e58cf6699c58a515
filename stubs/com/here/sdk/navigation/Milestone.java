// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import com.here.sdk.core.GeoCoordinates;

/** A stop of the route: the end of section sectionIndex, waypoint waypointIndex. */
public final class Milestone {
    public Integer sectionIndex;
    public Integer waypointIndex;
    public GeoCoordinates originalCoordinates;
    public GeoCoordinates mapMatchedCoordinates;

    Milestone(Integer sectionIndex, Integer waypointIndex, GeoCoordinates originalCoordinates,
            GeoCoordinates mapMatchedCoordinates) {
        this.sectionIndex = sectionIndex;
        this.waypointIndex = waypointIndex;
        this.originalCoordinates = originalCoordinates;
        this.mapMatchedCoordinates = mapMatchedCoordinates;
    }
}

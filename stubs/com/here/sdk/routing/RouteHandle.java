// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import com.here.sdk.core.GeoCoordinates;

import java.util.List;

/** Identifies a calculated route so that it can be imported again, with fresh options. */
public final class RouteHandle {
    public final String handle;
    final List<GeoCoordinates> points;
    final List<Integer> sectionEnds;

    RouteHandle(List<GeoCoordinates> points, List<Integer> sectionEnds) {
        this.points = points;
        this.sectionEnds = sectionEnds;
        this.handle = Integer.toHexString(points.hashCode() * 31 + sectionEnds.hashCode());
    }
}

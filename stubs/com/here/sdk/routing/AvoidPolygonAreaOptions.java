// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import com.here.sdk.core.GeoPolygon;

public final class AvoidPolygonAreaOptions {
    public GeoPolygon polygon;

    public AvoidPolygonAreaOptions(GeoPolygon polygon) {
        this.polygon = polygon;
    }
}

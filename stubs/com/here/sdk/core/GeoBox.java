// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

import java.util.List;
import java.util.Objects;

public final class GeoBox {
    public GeoCoordinates southWestCorner;
    public GeoCoordinates northEastCorner;

    public GeoBox(GeoCoordinates southWestCorner, GeoCoordinates northEastCorner) {
        this.southWestCorner = southWestCorner;
        this.northEastCorner = northEastCorner;
    }

    /** The smallest box holding all the coordinates, or null for an empty list. */
    public static GeoBox containing(List<GeoCoordinates> coordinates) {
        if (coordinates == null || coordinates.isEmpty()) return null;
        double south = 90, west = 180, north = -90, east = -180;
        for (GeoCoordinates c : coordinates) {
            south = Math.min(south, c.latitude);
            north = Math.max(north, c.latitude);
            west = Math.min(west, c.longitude);
            east = Math.max(east, c.longitude);
        }
        return new GeoBox(new GeoCoordinates(south, west), new GeoCoordinates(north, east));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoBox && southWestCorner.equals(((GeoBox) o).southWestCorner)
                && northEastCorner.equals(((GeoBox) o).northEastCorner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(southWestCorner, northEastCorner);
    }
}

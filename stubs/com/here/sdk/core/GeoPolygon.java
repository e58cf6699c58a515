// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

import java.util.ArrayList;
import java.util.List;

/** A closed area given by its outline vertices. Circles and boxes are turned into outlines. */
public final class GeoPolygon {
    private static final int CIRCLE_VERTICES = 36;

    public List<GeoCoordinates> vertices;

    /**
     * This stub accepts a list of any size, even one with fewer than three vertices, unlike the
     * SDK, which throws InstantiationErrorException for such a list.
     */
    public GeoPolygon(List<GeoCoordinates> vertices) {
        this.vertices = new ArrayList<>(vertices);
    }

    public GeoPolygon(GeoCircle circle) {
        vertices = new ArrayList<>();
        double latRad = Math.toRadians(circle.center.latitude);
        double dLat = Math.toDegrees(circle.radiusInMeters / GeoCoordinates.EARTH_RADIUS_METERS);
        double dLng = dLat / Math.max(1e-9, Math.cos(latRad));
        for (int i = 0; i < CIRCLE_VERTICES; i++) {
            double a = 2 * Math.PI * i / CIRCLE_VERTICES;
            vertices.add(new GeoCoordinates(circle.center.latitude + dLat * Math.cos(a),
                    circle.center.longitude + dLng * Math.sin(a)));
        }
    }

    public GeoPolygon(GeoBox box) {
        GeoCoordinates sw = box.southWestCorner, ne = box.northEastCorner;
        vertices = new ArrayList<>();
        vertices.add(sw);
        vertices.add(new GeoCoordinates(sw.latitude, ne.longitude));
        vertices.add(ne);
        vertices.add(new GeoCoordinates(ne.latitude, sw.longitude));
    }

    public List<GeoCoordinates> getVertices() {
        return vertices;
    }

    /** Ray-casting point-in-polygon test in degree space. */
    public boolean contains(GeoCoordinates p) {
        boolean inside = false;
        for (int i = 0, j = vertices.size() - 1; i < vertices.size(); j = i++) {
            GeoCoordinates a = vertices.get(i), b = vertices.get(j);
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}

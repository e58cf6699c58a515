package com.velteza.alvevik.geofence;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

/**
 * Tests treat latitude/longitude as flat x/y, so polygon edges are straight lines in degree space.
 */
public class GeofenceMath {
    public static boolean isPointInsideRectangle(LatLng point, LatLng corner1, LatLng corner2) {
        // Opposite corners become four vertices in perimeter order, so the edges never cross.
        LatLng[] corners = new LatLng[] {
                corner1,
                new LatLng(corner2.latitude, corner1.longitude),
                corner2,
                new LatLng(corner1.latitude, corner2.longitude)
        };

        return isPointInsidePolygon(point, corners);
    }

    public static boolean isPointInsideSquare(LatLng point, LatLng center, double squareRadius) {
        // Corners sit squareRadius metres from center on the diagonals, so the side is about
        // squareRadius·√2: 100 m gives about 141 m.
        LatLng[] corners = new LatLng[] {
                SphericalUtil.computeOffset(center, squareRadius, 315.0),
                SphericalUtil.computeOffset(center, squareRadius, 45.0),
                SphericalUtil.computeOffset(center, squareRadius, 135.0),
                SphericalUtil.computeOffset(center, squareRadius, 225.0)
        };

        return isPointInsidePolygon(point, corners);
    }

    public static boolean isPointInsideCircle(LatLng point, LatLng circleCenter, double radius) {
        if (point == null || circleCenter == null || radius <= 0) {
            return false;
        }

        float pk = 0;
        float[] results = new float[1];
        Location.distanceBetween(
                point.latitude,
                point.longitude,
                circleCenter.latitude,
                circleCenter.longitude,
                results
        );
        pk = results[0];
        return pk >= 0 && pk <= radius;
    }

    /**
     * An empty polygon has no edges, so every point is outside.
     */
    public static boolean isPointInsidePolygon(LatLng point, LatLng[] polygon) {
        /*
            Check to see if the point is in polygon space using
            ray casting algorithm: iterate through all edges of the polygon
            (including the closing edge from the last vertex back to the first)
            and check each one to see if the ray crosses that edge
        */
        int intersectCount = 0;
        for (int i = 0; i < polygon.length; i++) {
            LatLng next = polygon[(i + 1) % polygon.length];
            if (rayCrossesSegment(point, polygon[i], next)) {
                intersectCount++;
            }
        }
        // Every time the ray crosses an edge, it switches whether we're in the polygon or not.
        return intersectCount % 2 == 1;
    }

    private static boolean rayCrossesSegment(LatLng p, LatLng a, LatLng b) {
        double px = p.longitude;
        double py = p.latitude;
        double ax = a.longitude, ay = a.latitude;
        double bx = b.longitude, by = b.latitude;

        // Makes a the lower endpoint; the range checks below rely on ay <= by.
        if (ay > by) {
            ax = b.longitude;
            ay = b.latitude;
            bx = a.longitude;
            by = a.latitude;
        }

        // alter longitude to cater for 180 degree crossings
        if (px < 0 ) {
            px += 360;
        }
        if (ax < 0 ) {
            ax += 360;
        }
        if (bx < 0 ) {
            bx += 360;
        }

        // A point level with a shared vertex would otherwise count for both edges.
        if (py == ay || py == by) {
            py += 0.00000001;
        }
        if ((py > by || py < ay) || (px > Math.max(ax, bx))) {
            return false;
        }
        // The ray runs east, so a point west of both endpoints crosses.
        if (px < Math.min(ax, bx)) {
            return true;
        }
        // Compare the slopes a→b and a→p; a vertical edge gets the maximum slope.
        double red = (ax != bx) ? ((by - ay) / (bx - ax)) : Double.MAX_VALUE;
        double blue = (ax != px) ? ((py - ay) / (px - ax)) : Double.MAX_VALUE;
        return blue >= red;
    }
}

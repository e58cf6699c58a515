// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.common;

import java.util.List;
import java.util.Objects;

/** A box given by its top-left and bottom-right corners; sizes are in meters. */
public final class GeoBoundingBox {
    private GeoCoordinate topLeft;
    private GeoCoordinate bottomRight;

    public GeoBoundingBox(GeoCoordinate topLeft, GeoCoordinate bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    /** The smallest box holding all the coordinates, or null for none. */
    public static GeoBoundingBox getBoundingBoxContainingGeoCoordinates(List<GeoCoordinate> coordinates) {
        if (coordinates == null || coordinates.isEmpty()) return null;
        double north = -90, south = 90, west = 180, east = -180;
        for (GeoCoordinate c : coordinates) {
            north = Math.max(north, c.getLatitude());
            south = Math.min(south, c.getLatitude());
            west = Math.min(west, c.getLongitude());
            east = Math.max(east, c.getLongitude());
        }
        return new GeoBoundingBox(new GeoCoordinate(north, west), new GeoCoordinate(south, east));
    }

    public GeoCoordinate getTopLeft() {
        return topLeft;
    }

    public GeoCoordinate getBottomRight() {
        return bottomRight;
    }

    public GeoCoordinate getCenter() {
        return new GeoCoordinate((topLeft.getLatitude() + bottomRight.getLatitude()) / 2,
                (topLeft.getLongitude() + bottomRight.getLongitude()) / 2);
    }

    /** North-south extent in meters. */
    public double getHeight() {
        return topLeft.distanceTo(new GeoCoordinate(bottomRight.getLatitude(), topLeft.getLongitude()));
    }

    /** East-west extent in meters, at the box's middle latitude. */
    public double getWidth() {
        double lat = getCenter().getLatitude();
        return new GeoCoordinate(lat, topLeft.getLongitude()).distanceTo(new GeoCoordinate(lat, bottomRight.getLongitude()));
    }

    public double getAreaSize() {
        return getHeight() * getWidth();
    }

    /** Grows the box by the given meters north-south and east-west, half on each side. */
    public void expand(float heightMeters, float widthMeters) {
        double dLat = Math.toDegrees(heightMeters / 2.0 / 6371000.0);
        double dLng = Math.toDegrees(widthMeters / 2.0 / (6371000.0 * Math.max(1e-9, Math.cos(Math.toRadians(getCenter().getLatitude())))));
        topLeft = new GeoCoordinate(Math.min(90, topLeft.getLatitude() + dLat), topLeft.getLongitude() - dLng);
        bottomRight = new GeoCoordinate(Math.max(-90, bottomRight.getLatitude() - dLat), bottomRight.getLongitude() + dLng);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoBoundingBox && topLeft.equals(((GeoBoundingBox) o).topLeft)
                && bottomRight.equals(((GeoBoundingBox) o).bottomRight);
    }

    @Override
    public int hashCode() {
        return Objects.hash(topLeft, bottomRight);
    }
}

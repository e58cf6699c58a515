/*
 * Computes geofence square corners from a center point, using spherical-Earth offsets from the
 * Maps utility library.
 */
package com.velteza.alvevik.utils;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.SphericalUtil;
public final class GeofenceGeometryUtils {
    private GeofenceGeometryUtils() {
    }

    /**
     * Corners lie at bearings 315, 45, 135 and 225 degrees, clockwise from northwest.
     */
    public static LatLng[] computeSquareCorners(LatLng center, double halfDiagonalMeters) {
        return new LatLng[] {
                SphericalUtil.computeOffset(center, halfDiagonalMeters, 315.0),
                SphericalUtil.computeOffset(center, halfDiagonalMeters, 45.0),
                SphericalUtil.computeOffset(center, halfDiagonalMeters, 135.0),
                SphericalUtil.computeOffset(center, halfDiagonalMeters, 225.0),
        };
    }
}

/*
 * Turns a geofence center, type and size into map drawing state: a four-corner polygon for
 * RECTANGLE and a circle for anything else. SphericalUtil.computeOffset moves a point a given
 * distance in meters along a compass heading on the earth's sphere.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState
import geofence.GeofenceType
import com.google.maps.android.SphericalUtil

internal fun buildGeofenceAreaUiState(
    center: LatLng,
    polygonType: GeofenceType?,
    polygonSize: Double,
): MapUiState.GeofenceAreaUiState? {
    // A zero or negative size yields no area, so the caller gets nothing to draw.
    if (polygonSize <= 0.0) return null
    // A null type and every type other than RECTANGLE fall through to the circle branch.
    return if (polygonType == GeofenceType.RECTANGLE) {
        // The headings 315, 45, 135 and 225 give NW, NE, SE and SW corners in clockwise order.
        // Each corner is polygonSize meters from the center, so that size is the half-diagonal:
        // 100 m gives sides of about 141 m.
        val corners =
            listOf(
                SphericalUtil.computeOffset(
                    center,
                    polygonSize,
                    315.0,
                ),
                SphericalUtil.computeOffset(
                    center,
                    polygonSize,
                    45.0,
                ),
                SphericalUtil.computeOffset(
                    center,
                    polygonSize,
                    135.0,
                ),
                SphericalUtil.computeOffset(
                    center,
                    polygonSize,
                    225.0,
                ),
            )
        MapUiState.GeofenceAreaUiState.Rectangle(latLng = center, points = corners)
    } else {
        // polygonSize is passed through unchanged as the radius.
        MapUiState.GeofenceAreaUiState.Circle(latLng = center, radius = polygonSize)
    }
}

/*
 * Groups JTS geometries for visited, possibly visited and not-visited parts with service data as
 * coordinate lists.
 */
package com.velteza.alvevik.utils

import com.google.android.gms.maps.model.LatLng
import org.locationtech.jts.geom.Geometry

internal data class RouteIntersectionData(
    val visited: List<Geometry>,
    val possibleVisited: List<Geometry>,
    val notVisitedLine: Geometry,
    val serviceData: List<List<LatLng>>
)

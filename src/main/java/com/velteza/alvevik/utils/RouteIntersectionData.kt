package com.velteza.alvevik.utils

import com.google.android.gms.maps.model.LatLng
import pk.Line

/**
 * Holds visited, possibly visited and not-visited lines, plus service coordinates.
 */
internal data class RouteIntersectionData(
    val visited: List<Line>,
    val possibleVisited: List<Line>,
    val notVisitedLine: Line,
    val serviceData: List<List<LatLng>>
)

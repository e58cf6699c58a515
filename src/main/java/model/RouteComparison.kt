package model

import org.locationtech.jts.geom.Geometry

/**
 * Geometries of one route comparison, before they are turned into lat/lng lines.
 */
data class RouteComparison(
    val visited: List<Geometry>,
    val nonVisited: List<Geometry>,
    val outside: Geometry,
    val intersections: List<Geometry>,
)

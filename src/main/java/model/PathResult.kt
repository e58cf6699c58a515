package model

import org.locationtech.jts.geom.Geometry

/**
 * Parts of the driven path that lie on the planned route, and what is left of the route outside
 * them.
 */
data class PathResult(val visited: List<Geometry>, val outside: Geometry)

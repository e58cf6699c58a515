package app.navigation2

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.velteza.alvevik.geofence.GeofenceMath
import kotlin.math.max
import kotlin.math.min

/**
 * Point-in-shape checks for zones given in map coordinates.
 */
object GeometryUtils {

    /**
     * True when [point] lies within [radius] meters of [center] (on the edge counts as inside).
     */
    @JvmStatic
    fun isPointInCircle(point: LatLng, center: LatLng, radius: Double): Boolean =
        SphericalUtil.computeDistanceBetween(point, center) <= radius

    /**
     * True when [point] lies in the latitude/longitude box spanned by the two opposite corners.
     */
    @JvmStatic
    fun isPointInRectangle(point: LatLng, upperLeftCorner: LatLng, lowerRightCorner: LatLng): Boolean {
        val south = min(upperLeftCorner.latitude, lowerRightCorner.latitude)
        val north = max(upperLeftCorner.latitude, lowerRightCorner.latitude)
        val west = min(upperLeftCorner.longitude, lowerRightCorner.longitude)
        val east = max(upperLeftCorner.longitude, lowerRightCorner.longitude)
        return point.latitude in south..north && point.longitude in west..east
    }

    /**
     * True when [point] lies inside the polygon through [polygonPoints], taken in the given order.
     */
    @JvmStatic
    fun isPointInPolygon(point: LatLng, polygonPoints: Array<LatLng>): Boolean =
        PolyUtil.containsLocation(point, polygonPoints.toList(), true)

    /**
     * True when [point] lies in the square zone around [rectangleCenter] whose corners sit
     * [rectangleSize] meters from it on the diagonals (the geofence square).
     */
    @JvmStatic
    fun isPointInRectangle(point: LatLng, rectangleCenter: LatLng, rectangleSize: Double): Boolean =
        GeofenceMath.isPointInsideSquare(point, rectangleCenter, rectangleSize)

    /**
     * True when the segment from [lineStart] to [lineEnd] touches the geofence square around
     * [rectangleCenter]: an end lies inside, or the segment crosses one of its edges (flat
     * latitude/longitude, as the point test).
     */
    @JvmStatic
    fun isLineIntersectingRectangle(lineStart: LatLng, lineEnd: LatLng, rectangleCenter: LatLng, rectangleSize: Double): Boolean {
        if (isPointInRectangle(lineStart, rectangleCenter, rectangleSize) ||
            isPointInRectangle(lineEnd, rectangleCenter, rectangleSize)
        ) {
            return true
        }
        val corners = listOf(315.0, 45.0, 135.0, 225.0).map { SphericalUtil.computeOffset(rectangleCenter, rectangleSize, it) }
        return corners.indices.any { segmentsCross(lineStart, lineEnd, corners[it], corners[(it + 1) % corners.size]) }
    }

    /**
     * True when the segment from [lineStart] to [lineEnd] comes within [radiusInMeters] of
     * [circleCenter].
     */
    @JvmStatic
    fun isLineIntersectingCircle(lineStart: LatLng, lineEnd: LatLng, circleCenter: LatLng, radiusInMeters: Double): Boolean =
        radiusInMeters > 0 && PolyUtil.distanceToLine(circleCenter, lineStart, lineEnd) <= radiusInMeters

    private fun segmentsCross(a: LatLng, b: LatLng, c: LatLng, d: LatLng): Boolean {
        fun side(p: LatLng, q: LatLng, r: LatLng) =
            Math.signum((q.longitude - p.longitude) * (r.latitude - p.latitude) - (q.latitude - p.latitude) * (r.longitude - p.longitude))
        return side(a, b, c) != side(a, b, d) && side(c, d, a) != side(c, d, b)
    }
}

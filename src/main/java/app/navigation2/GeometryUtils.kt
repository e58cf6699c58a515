package app.navigation2

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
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
}

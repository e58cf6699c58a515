/*
 * Pairs a zoom widened to Double with its point.
 */
package app.navigation.routing

import com.here.sdk.core.Point2D

class ZoomPairFactory {

    suspend fun mapPointZoom(
        point: Point2D,
        zoom: Float
    ) = Pair(
        zoom.toDouble(),
        point
    )
}

/*
 * Builds the zoom-and-point pair, widening the Float zoom to Double, e.g. 2.5f becomes 2.5.
 */
package app.navigation.routing

import com.here.sdk.core.Point2D

class ZoomPairMapper {

    suspend fun mapPointZoom(
        point: Point2D,
        zoom: Float
    ): Pair<Double, Point2D> {

        return Pair(
            zoom.toDouble(),
            point
        )
    }
}

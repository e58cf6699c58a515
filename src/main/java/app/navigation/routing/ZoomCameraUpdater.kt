/*
 * Zooms the map camera by the pair's first value around its second, a point.
 */
package app.navigation.routing

import app.navigation3.NavigationGeometry
import com.here.sdk.core.Point2D

class ZoomCameraUpdater(
    private val viewModel: NavigationViewModel
) : suspend (Pair<Double, Point2D>) -> Unit {

    override suspend fun invoke(value: Pair<Double, Point2D>) {

        // Any missing view or camera skips the zoom.
        val safeView = viewModel.mapView ?: return
        NavigationGeometry.validOrNull(safeView)?.camera?.zoomBy(value.first, value.second)
    }
}

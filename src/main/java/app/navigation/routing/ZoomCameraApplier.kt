/*
 * Zooms the map camera by the pair's factor around its point.
 */
package app.navigation.routing

import app.navigation3.NavigationGeometry
import com.here.sdk.core.Point2D

class ZoomCameraApplier(
    private val viewModel: NavigationViewModel
) : suspend (Pair<Double, Point2D>) -> Unit {

    override suspend fun invoke(value: Pair<Double, Point2D>) {

        // No map view or a null from validOrNull means no zoom.
        val view = viewModel.mapView ?: return

        NavigationGeometry.validOrNull(view)
            ?.camera
            ?.zoomBy(value.first, value.second)
    }
}

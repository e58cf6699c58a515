/*
 * Suspending point handler that hides the route overlay when a controller exists, then zooms the
 * navigation view out.
 */
package app.navigation.routing

import com.here.sdk.core.Point2D

class PointSelectionHandler(
    private val viewModel: NavigationViewModel
) : suspend (Point2D) -> Unit {

    override suspend fun invoke(point: Point2D) {
        viewModel.routeOverlayController?.hideRoute()
        viewModel.navigationViewOf().onZoomOut()
    }
}

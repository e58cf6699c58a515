/*
 * Hides any route overlay that is shown, then moves the navigation camera target to the given
 * screen point.
 */
package app.navigation.routing

import com.here.sdk.core.Point2D

class CameraTargetHandler(private val viewModel: NavigationViewModel) {
    suspend operator fun invoke(screenPoint: Point2D) {
        viewModel.routeOverlayController?.hideRoute()
        viewModel.navigationCoordinatorOf.updateCameraTarget(screenPoint)
    }
}

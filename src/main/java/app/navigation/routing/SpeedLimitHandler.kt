/*
 * Converts a reported speed limit into the configured distance units and sends it, together with
 * the unit system, to the view model as a speed limit action.
 */
package app.navigation.routing

import com.here.sdk.navigation.SpeedLimit
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem
import app.navigation.ui.NavigationAction
import app.navigation2.toKmhRounded
import app.navigation2.toMphRounded

class SpeedLimitHandler(private val viewModel: NavigationViewModel) {
    suspend operator fun invoke(limit: SpeedLimit) {
        // If the limit has no meters-per-second value, the method returns early and no action is
        // sent.
        val mps = limit.speedLimitInMetersPerSecond ?: return
        val config = viewModel.navigationConfigOf
        val units = config.distanceUnitSystem
        
        val speedLimit = when (units) {
            DistanceUnitSystem.METRIC -> mps.toDouble().toKmhRounded()
            DistanceUnitSystem.IMPERIAL -> mps.toDouble().toMphRounded()
        }

        viewModel.onAction(NavigationAction.SpeedLimitAction.Limit(config.distanceUnitSystem, speedLimit))
    }
}

/*
 * Sends each navigable location update to the location cache, route builder, alert source, route
 * monitor and geofence controller, and reports the user's speed to the UI. The raw original
 * location is used throughout. The speed is converted to the configured unit system before it is
 * sent.
 */
package app.navigation.routing

import androidx.lifecycle.viewModelScope
import com.here.sdk.navigation.NavigableLocation
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem
import app.navigation3.NavigationGeometry
import app.navigation.ui.NavigationAction
import app.navigation2.mpsToKmh
import app.navigation2.toKmhRounded
import app.navigation2.toMphRounded

class LocationUpdateHandler(private val viewModel: NavigationViewModel) {
    suspend operator fun invoke(update: NavigableLocation) {
        val original = update.originalLocation
        
        // The cache is updated before the route builder reads its last location back from that
        // cache.
        viewModel.locationCache.setLocation(original)
        viewModel.routeBuilder?.setLastLocation(viewModel.locationCache.getLocation())

        viewModel.alertSourceOf?.updateLocation(original)
        viewModel.routeMonitorOf.onLocationChanged(original, viewModel.viewModelScope)

        val speedInMetersPerSecond = original.speedInMetersPerSecond
        if (speedInMetersPerSecond != null) {
            val config = viewModel.navigationConfigOf
            val units = config.distanceUnitSystem
            
            val userSpeed = when (units) {
                DistanceUnitSystem.METRIC -> speedInMetersPerSecond.toDouble().toKmhRounded()
                DistanceUnitSystem.IMPERIAL -> speedInMetersPerSecond.toDouble().toMphRounded()
            }
            viewModel.onAction(NavigationAction.SpeedLimitAction.UserSpeed(userSpeed))
        } else {
            // A missing speed still sends an action to the UI, with -1 as the user speed.
            viewModel.onAction(NavigationAction.SpeedLimitAction.UserSpeed(-1))
        }

        if (viewModel.geofenceControllerOf.isActive()) {
            // The geofence controller always gets km/h, whatever units are configured, and a
            // missing speed counts as 0.
            val kmh = (original.speedInMetersPerSecond?.toFloat() ?: 0f).mpsToKmh()

            viewModel.geofenceControllerOf.onLocationUpdate(NavigationGeometry.toAndroidLocation(original), kmh)
        }
    }
}

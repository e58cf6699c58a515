package com.velteza.navigation.ui.navigation

import com.here.sdk.navigation.NavigableLocation
import kotlinx.coroutines.CoroutineScope
import utils.hide

/**
 * Handler for navigable location updates.
 *
 * Side effects:
 *  - If speedInMetersPerSecond != null:
 *      - showSpeed(speed)
 *      - checkSpeedWarning(speed)
 *  - Else:
 *      - hides the EU and USA actual speed views
 *  - setLastLocation(location)
 */
internal class LocationSpeedHandler(
    private val scope: CoroutineScope,
    private val activity: NavigationActivity
) {

    suspend operator fun invoke(value: NavigableLocation) {
        val location = value
        val speed = location.originalLocation.speedInMetersPerSecond
        if (speed != null) {
            // Shadows the parameter, which is still reachable as location.
            val value = speed.toDouble()
            activity.showSpeed(value)
            activity.checkSpeedWarning(value)
        } else {
            // With no speed, both readouts are hidden rather than left showing a stale value.
            activity.binding.speedLayout.linearEUActualSpeed.hide()
            activity.binding.speedLayout.linearUSAActualSpeed.hide()
        }
        // Runs whether or not speed is known.
        activity.setLastLocation(location)
    }
}

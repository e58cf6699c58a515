/*
 * Refreshes the activity's navigation first, then clears the navigator's camera behavior by
 * passing null.
 */
package com.velteza.navigation.ui.navigation

internal class CameraResetContinuation(private val activity: NavigationActivity) : suspend (Unit) -> Unit {
    override suspend fun invoke(message: Unit) {
        NavigationActivity.callUpdateNavigation(activity)
        NavigationActivity.getNavigator(activity).setCameraBehavior(null)
    }
}

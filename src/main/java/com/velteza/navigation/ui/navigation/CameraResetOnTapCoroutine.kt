/*
 * Coroutine step that updates navigation, clears the visual navigator's camera behavior, then
 * cancels and restarts the activity's animator; the pivot point is not used.
 */
package com.velteza.navigation.ui.navigation

import com.here.sdk.core.Point2D

internal class CameraResetOnTapCoroutine(
    private val activity: NavigationActivity
) {
    suspend operator fun invoke(pivotPoint: Point2D) {
        activity.callUpdateNavigation()
        activity.visualNavigator.cameraBehavior = null
        activity.animator.apply {
            cancel()
            start()
        }
    }
}

/*
 * Coroutine step that updates navigation, clears the visual navigator's camera behavior, then
 * cancels and restarts the activity's rotation animator; the pivot point is not used.
 */
package com.velteza.navigation.ui.navigation

import com.here.sdk.core.Point2D

internal class CameraResetCoroutine(
    private val activity: NavigationActivity
) {
    suspend operator fun invoke(pivotPoint: Point2D) {
        activity.callUpdateNavigation()
        activity.visualNavigator.cameraBehavior = null
        activity.rotationAnimator.apply {
            cancel()
            start()
        }
    }
}

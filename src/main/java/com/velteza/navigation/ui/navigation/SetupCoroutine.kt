/*
 * Coroutine step that hands each guidance update, unchanged, to the activity's updateGuidance
 * method.
 */
package com.velteza.navigation.ui.navigation

import guidance.GuidanceUpdate

internal class SetupCoroutine(
    private val activity: NavigationActivity
) {
    suspend operator fun invoke(guidanceUpdate: GuidanceUpdate) {
        activity.updateGuidance(guidanceUpdate)
    }
}

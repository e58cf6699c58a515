/*
 * Coroutine step that forwards each Unit event to the activity's navigation event handler.
 */
package com.velteza.navigation.ui.navigation

internal class CallListenersCoroutine(
    private val activity: NavigationActivity
) {
    suspend operator fun invoke(event: Unit) {
        activity.handleNavigationEvent()
    }
}

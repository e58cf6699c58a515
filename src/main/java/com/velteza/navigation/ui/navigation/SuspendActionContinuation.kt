/*
 * When invoked, sets the activity's muted state through NavigationActivity.setMuted.
 */
package com.velteza.navigation.ui.navigation

internal class SuspendActionContinuation(private val activity: NavigationActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        NavigationActivity.setMuted(activity)
    }
}

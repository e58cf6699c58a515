/*
 * Passes each value on to the wrapped collector unless the activity reports muted, so muted values
 * are dropped rather than queued.
 */
package com.velteza.navigation.ui.navigation

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredCollector<T>(
    private val collector: FlowCollector<T>,
    private val activity: NavigationActivity,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (!NavigationActivity.isMuted(activity)) {
            collector.emit(value)
        }
    }
}

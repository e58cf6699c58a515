/*
 * Collects the activity's route path solutions and passes each one to a new polyline updater; a
 * newer solution cancels the unfinished update, and a 15-second gap between solutions ends
 * collection with a timeout exception.
 */
package com.velteza.navigation.ui.navigation

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.timeout

class RoutePathSolutionCollector(
    private val activity: NavigationActivity
) {
    /**
     * Returns at once when guidanceFlow2 is null.
     */
    @OptIn(FlowPreview::class)
    suspend fun collect() {
        // A newer solution cancels the pending update of the previous one
        activity.guidanceFlow2?.routePathSolutionFlow
            ?.timeout(15.seconds)
            ?.collectLatest { pair ->
                RoutePolylineUpdater(activity = activity).update(pair)
            }
    }
}

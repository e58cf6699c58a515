/*
 * Launches, in the caller's scope, a new collector that keeps the activity's past-route polylines
 * in step with route solutions.
 */
package com.velteza.navigation.ui.navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PastRouteLauncher(
    private val activity: NavigationActivity
) {
    operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            RoutePathSolutionCollector(
                activity = activity
            ).collect()
        }
    }
}

/*
 * Replaces the past-route polylines on the map with ones built from a route solution, after a
 * five-second wait.
 */
package com.velteza.navigation.ui.navigation

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import routing.RoutePathSolution
import utils.createPastRoutePolylines
import utils.isDarkMode

class RoutePolylineUpdater(
    private val activity: NavigationActivity
) {
    suspend fun update(pair: Pair<Long, RoutePathSolution?>) {
        val route = pair.second
        // The wait comes before any drawing, so a newer solution arriving within five seconds
        // cancels this update; a null route ends it after the wait.
        delay(5.seconds)

        if (route == null) return

        val mapScene = activity.binding.mapView.mapScene

        val mapPolyline = createPastRoutePolylines(
            route = route,
            darkTheme = activity._context.isDarkMode()
        )

        // Replace the previously drawn past-route polylines
        mapScene.removeMapPolylines(activity.offlineRouter)
        // offlineRouter holds the polylines currently on the map, so they must be removed before
        // the list is cleared and refilled.
        activity.offlineRouter.clear()
        activity.offlineRouter.addAll(mapPolyline)
        mapScene.addMapPolylines(activity.offlineRouter)
    }


}

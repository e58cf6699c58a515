/*
 * Coroutine step that tells the activity a route arrived; the route itself is not passed on.
 */
package com.velteza.navigation.ui.navigation

import com.here.sdk.routing.Route

internal class RouteCollector(
    private val activity: NavigationActivity
) {
    suspend operator fun invoke(route: Route) {
        activity.onRouteUpdated()
    }
}

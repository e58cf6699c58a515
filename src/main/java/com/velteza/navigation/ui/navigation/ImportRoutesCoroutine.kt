/*
 * Converts pairs of route index and coordinates into a map and hands everything to the activity's
 * route import.
 */
package com.velteza.navigation.ui.navigation

import com.here.sdk.core.GeoCoordinates
import com.here.sdk.routing.Route
import com.here.sdk.routing.RoutingError

internal suspend fun importRoutesCoroutine(
    activity: NavigationActivity,
    showWarning: Boolean,
    overwrite: Boolean,
    routingResponse: RoutingError,
    bestRoute: Route,
    routes: List<Pair<Int, GeoCoordinates>>
) {
    // Duplicate keys keep the last pair, so [(1, a), (1, b)] becomes {1=b}.
    val convertedMap = routes.associate { it.first to it.second }
    activity.importRoutes(showWarning, overwrite, routingResponse, bestRoute, convertedMap)
}

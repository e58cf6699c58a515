/*
 * Turns the callback-based return-to-route request into a flow emitting the routing error paired
 * with the new routes.
 */
package com.velteza.navigation.ui.navigation

import android.util.Log
import com.here.sdk.routing.Route
import com.here.sdk.routing.RoutingError
import com.here.sdk.routing.Waypoint
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import reroute.ManeuverUpdate

internal inline fun rerouting(
    cl: NavigationActivity,
    maneuverUpdate: ManeuverUpdate,
    currentRoute: Route
): Flow<Pair<RoutingError, List<Route>?>> = callbackFlow {
    Log.d("NavigationActivity", "rerouting: params $maneuverUpdate")
    // The waypoint carries the update's coordinates and heading.
    cl.getRoutingInterface.returnToRoute(
        currentRoute,
        Waypoint(maneuverUpdate.coordinates()).apply { headingInDegrees = maneuverUpdate.heading() },
        maneuverUpdate.lastSectionIndex(),
        maneuverUpdate.distanceOnLastSection()
    ) { routingError, routes ->
        trySend(routingError to routes)
    }
    // The flow stays open after the reply until the collector stops collecting.
    awaitClose { channel.close() }
}

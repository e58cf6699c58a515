/*
 * Replaces each collected route with the route flow that createRouteFlow builds for that route and
 * the maneuver update captured at construction.
 */
package com.velteza.navigation.ui.navigation

import com.here.sdk.routing.Route
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import model.ManeuverUpdate

internal class RouteFlatMapLatestInner(
    private val activity: NavigationActivity,
    private val update: ManeuverUpdate,
) : suspend (FlowCollector<Any?>, Route) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, route: Route) {
        collector.emitAll(NavigationActivity.createRouteFlow(activity, route, update))
    }
}

package com.velteza.navigation.ui.navigation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import model.ManeuverUpdate

// Switches to the route flow built for the latest maneuver update
internal class RouteFlatMapLatest(
    private val activity: NavigationActivity,
) : suspend (FlowCollector<Any?>, ManeuverUpdate) -> Unit {
    /**
     * Reads the navigator's current route once per maneuver update. RouteCollector is told of the
     * route, and the route gets a route flow built for this update.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, update: ManeuverUpdate) {
        val flatMapLatestInner = RouteFlatMapLatestInner(activity, update)
        collector.emitAll(
            flowOf(NavigationActivity.getNavigator(activity).route)
                .distinctUntilChanged()
                .filter { RouteCollector(activity)(it); true }
                .transformLatest(flatMapLatestInner)
        )
    }
}

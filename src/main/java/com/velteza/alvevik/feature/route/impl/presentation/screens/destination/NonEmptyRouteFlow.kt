/*
 * Route flow that filters on collection: each collect wraps the downstream in
 * NonEmptyRouteCollector, so routes without addresses never reach it.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import com.velteza.alvevik.feature.route.api.route.Route
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyRouteFlow(private val upstream: Flow<Route>) : Flow<Route> {
    override suspend fun collect(downstream: FlowCollector<Route>) {
        upstream.collect(NonEmptyRouteCollector(downstream))
    }
}

/*
 * Flow that re-emits only upstream routes with a non-empty address list, dropping the others while
 * collection continues.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.api.route.Route
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RouteWithAddressesFlow(
    private val upstream: Flow<Route>,
) : Flow<Route> {

    override suspend fun collect(collector: FlowCollector<Route>) {
        upstream.collect { route ->
            if (route.addresses.isNotEmpty()) collector.emit(route)
        }
    }
}

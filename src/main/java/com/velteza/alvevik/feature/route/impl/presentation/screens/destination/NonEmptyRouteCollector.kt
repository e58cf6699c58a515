/*
 * Wraps a collector and passes on only values which, read as a Route, hold at least one address,
 * so empty routes are silently dropped.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import com.velteza.alvevik.feature.route.api.route.Route
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyRouteCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val route = value as Route
        if(route.addresses.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}

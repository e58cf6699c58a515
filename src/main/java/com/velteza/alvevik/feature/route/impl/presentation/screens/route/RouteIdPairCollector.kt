/*
 * Reduces each upstream RouteDataUiState to the pair of its route id and member id and forwards
 * that pair downstream. The id side may be null.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import kotlinx.coroutines.flow.FlowCollector

class RouteIdPairCollector<T>(
    private val collector: FlowCollector<Pair<String?, Long>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        with(value as RouteDataUiState) {
            collector.emit(route.id to route.memberId)
        }
    }
}

package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class CrewUiStateFlatMapTransform(
    private val viewModel: RouteScreenViewModel,
) {
    /**
     * Used as a flatMap body: each (routeId, memberId) pair is replaced by a one-item flow of that
     * route's crew state.
     */
    suspend operator fun invoke(
        collector: FlowCollector<List<*>>,
        value: Pair<String?, Long>,
    ) {
        val (routeId, memberId) = value
        // Without a route id there is no crew to load, so an empty list is emitted.
        collector.emitAll(
            if (routeId == null) flowOf(emptyList())
            else flow { emit(viewModel.crewUiState(routeId, memberId)) },
        )
    }
}

/*
 * Maps each upstream list of crew-member pairs to one RouteCrewUiState through the view model's
 * mapper and emits it.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import kotlinx.coroutines.flow.FlowCollector

class RouteCrewCollector<T>(
    private val collector: FlowCollector<RouteScreenUiState.RouteCrewUiState>,
    private val viewModel: RouteScreenViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Either side of a pair may be null.
        @Suppress("UNCHECKED_CAST")
        collector.emit(
            viewModel.routeCrewUiStateMapper.map(
                value as List<Pair<CrewMember?, RouteToCrewMember?>>,
            ),
        )
    }
}

/*
 * Forwards, for each upstream RouteDataUiState, the clustered address list that the view model
 * builds from it.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import kotlinx.coroutines.flow.FlowCollector

class ClusteredAddressCollector<T>(
    private val collector: FlowCollector<T>,
    private val viewModel: RouteScreenViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast back to T only satisfies the declared collector type.
        @Suppress("UNCHECKED_CAST")
        collector.emit(viewModel.getClusteredAddressItemUiStateList(value as RouteDataUiState) as T)
    }
}

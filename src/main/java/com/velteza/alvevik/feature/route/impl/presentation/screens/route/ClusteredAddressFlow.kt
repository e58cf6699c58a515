/*
 * Each collect call collects the source again through a ClusteredAddressCollector, so every source
 * value becomes one clustered address list emitted downstream.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.impl.presentation.components.MapClusterAddressItemUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClusteredAddressFlow(
    private val source: Flow<*>,
    private val viewModel: RouteScreenViewModel,
) : Flow<List<MapClusterAddressItemUiState>> {
    override suspend fun collect(collector: FlowCollector<List<MapClusterAddressItemUiState>>) {
        // The source is untyped, so its values must be RouteDataUiState.
        source.collect(ClusteredAddressCollector(collector, viewModel))
    }
}

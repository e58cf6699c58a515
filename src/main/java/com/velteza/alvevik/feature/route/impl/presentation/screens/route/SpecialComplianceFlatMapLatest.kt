/*
 * Emits compliance polylines for a route, and resets route path compliance whenever the route's
 * run key differs from the key last stored on the view model.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.route.impl.presentation.components.PolyLineUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class SpecialComplianceFlatMapLatest(
    private val viewModel: RouteScreenViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<PolyLineUiState>>,
        route: Route?,
    ) {
        val currentKey = route?.let { viewModel.complianceRunKey(it) }
        // A null route gives a null key, so moving from a route to no route also triggers one
        // reset.
        if (currentKey != viewModel.lastComplianceRunKey) {
            viewModel.lastComplianceRunKey = currentKey
            viewModel.routeFeatureModuleProvider.resetRoutePathCompliance()
        }
        collector.emitAll(
            if (route?.id != null && route.addresses.isNotEmpty()) {
                CompliancePathPolyLineUiStateMapFlow(
                    viewModel.routeFeatureModuleProvider.routePathCompliancePathFlow,
                    viewModel,
                )
            } else {
                flowOf(emptyList())
            },
        )
    }
}

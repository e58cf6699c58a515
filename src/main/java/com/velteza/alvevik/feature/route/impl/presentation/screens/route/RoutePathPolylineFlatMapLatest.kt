/*
 * Builds a stream of route polylines paired with map bounds for the given route. On the first
 * emission for a new route id, recorded in the shared lastFramedRouteId reference, it emits an
 * empty polyline list with that route's bounds. It then forwards either the view model's
 * compliance polylines or one default polyline of the current path, each paired with the current
 * path's bounds.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.google.android.gms.maps.model.LatLngBounds
import com.velteza.alvevik.feature.route.api.route.GetCurrentRoutePathWithBounds
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.route.impl.presentation.components.PolyLineUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlin.jvm.internal.Ref

class RoutePathPolylineFlatMapLatest(
    private val lastFramedRouteId: Ref.ObjectRef<String?>,
    private val getCurrentRoutePathWithBounds: GetCurrentRoutePathWithBounds,
    private val isComplianceEnabled: Boolean,
    private val viewModel: RouteScreenViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<Pair<List<PolyLineUiState>, LatLngBounds?>>, route: Route) {
        collector.emitAll(
            flow {
                route.id?.let { currentId ->
                    if (lastFramedRouteId.element != currentId) {
                        lastFramedRouteId.element = currentId
                        val bounds = getCurrentRoutePathWithBounds.bounds(currentId)
                        emit(emptyList<PolyLineUiState>() to bounds)
                    }
                }
                val (points, bounds) = getCurrentRoutePathWithBounds()
                // Compliance polylines replace the plain path only when compliance is enabled and
                // the route is not planned.
                if (isComplianceEnabled && !route.isPlanned()) {
                    emitAll(
                        viewModel.compliancePathPolyLineUiStateFlow.map { it to bounds },
                    )
                } else {
                    emit(
                        listOf(
                            PolyLineUiState(
                                points,
                                PolyLineUiState.Type.DEFAULT,
                            ),
                        )
                        to bounds,
                    )
                }
            },
        )
    }
}

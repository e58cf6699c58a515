/*
 * Adapts a collector of (date, card UI states) pairs so it can receive (date, routes, map token)
 * triples. Each triple's routes are converted through the view model and forwarded under the same
 * date.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteCardItemUiState
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDate

/** Transforms a route list and a map token into a [RouteCardItemUiState] list for downstream. */
class RouteCardItemsCollector(
    private val downstream: FlowCollector<Pair<LocalDate, List<RouteCardItemUiState>>>,
    private val model: RouteListScreenViewModel,
) : FlowCollector<Triple<LocalDate, List<Route>, String>> {

    override suspend fun emit(value: Triple<LocalDate, List<Route>, String>) {
        val (dateKey, displayed, token) = value
        // The cache token is read from the view model's current state on every emission, not
        // captured once when the collector is built.
        val cacheToken = model.observeRouteList.mapCacheToken.value
        val uiStates = with(model) { displayed.toRouteCardItemUiState(token, cacheToken) }
        // The date key is passed through unchanged so downstream can tell which date the cards
        // belong to.
        downstream.emit(dateKey to uiStates)
    }
}

/*
 * Turns a route and its list of Long values into page emissions. The view model first prepares
 * pages from that pair, then its hydration flow's values are passed on to the caller's collector.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import com.velteza.alvevik.feature.route.api.route.Route
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class RouteDestinationScreenViewModelSpecialFlatMapLatest1(
    private val viewModel: RouteDestinationScreenViewModel,
) {
    /**
     * Suspends until the hydrated flow completes, because emitAll collects it to the end;
     * cancelling the calling coroutine stops it.
     */
    suspend fun collectDestinationPages(flowCollector: FlowCollector<Any?>, pair: Pair<Route, List<Long>>) {
        val route = pair.first
        val list = pair.second
        // Prepare the pages first, then forward every hydrated emission to the collector.
        val pages = viewModel.prepareDestinationPages(route, list)
        flowCollector.emitAll(viewModel.hydratePagesFlow(pages))
    }

    /**
     * Lets an instance be called like a function with the same arguments, delegating straight to
     * collectDestinationPages.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<Any?>, pair: Pair<Route, List<Long>>) =
        collectDestinationPages(flowCollector, pair)
}

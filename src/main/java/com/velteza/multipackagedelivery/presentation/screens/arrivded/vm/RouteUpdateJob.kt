/*
 * Orders the work for a route. It waits for the previous update, then runs the initial UI and
 * price loading together on Dispatchers.Default.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import com.velteza.deliverytask.api.utils.route.RouteInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class RouteUpdateJob(
    private val previousRouteUpdateJob: Job?,
    private val viewModel: DestinationArrivedViewModel,
    private val routeInfo: RouteInfo
) {

    suspend fun run(scope: CoroutineScope) {
        // Joining first keeps successive route updates from overlapping.
        previousRouteUpdateJob?.join()
        val initialUiJob = scope.launch(Dispatchers.Default) {
            InitialUiLoader(viewModel, routeInfo).run()
        }
        scope.launch(Dispatchers.Default) {
            PricesLoader(viewModel, routeInfo).run()
        }
        // Only the UI load is awaited before sync and observing start; prices may still be
        // loading.
        initialUiJob.join()
        viewModel.startInvoiceIdSync(routeInfo, true)
        viewModel.startObserving(routeInfo)
    }

}

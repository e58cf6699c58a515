/*
 * Runs the view model's price loading for one route; RouteUpdateJob launches it beside the initial
 * UI load.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import com.velteza.deliverytask.api.utils.route.RouteInfo

internal class PricesLoader(
    private val viewModel: DestinationArrivedViewModel,
    private val routeInfo: RouteInfo
) {

    suspend fun run() {
        viewModel.loadPrices(routeInfo)
    }

}

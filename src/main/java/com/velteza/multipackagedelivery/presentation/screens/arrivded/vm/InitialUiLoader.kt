/*
 * Runs the view model's initial UI setup for one route as a suspending step that RouteUpdateJob
 * launches.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import com.velteza.deliverytask.api.utils.route.RouteInfo

internal class InitialUiLoader(
    private val viewModel: DestinationArrivedViewModel,
    private val routeInfo: RouteInfo
) {

    suspend fun run() {
        viewModel.initializeInitialUi(routeInfo)
    }

}

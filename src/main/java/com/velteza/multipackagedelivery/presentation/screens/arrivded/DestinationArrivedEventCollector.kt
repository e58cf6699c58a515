/*
 * Maps each destination-arrived event from a flow onto a caller-supplied callback or onto an
 * invoice print request. The collector keeps no state of its own beyond its constructor arguments:
 * navigation callbacks, an optional Activity and DeliveryTaskApi. Each emitted event is handled
 * immediately as it arrives.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded

import android.app.Activity
import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedEvent
import kotlinx.coroutines.flow.FlowCollector

class DestinationArrivedEventCollector(
    private val onOpenProductSearch: () -> Unit,
    private val onNavigateUnloading: () -> Unit,
    private val onBackClicked: () -> Unit,
    private val onDestinationCompleted: () -> Unit,
    private val activity: Activity?,
    private val deliveryTaskApi: DeliveryTaskApi,
) : FlowCollector<DestinationArrivedEvent> {

    override suspend fun emit(event: DestinationArrivedEvent) {
        when (event) {
            is DestinationArrivedEvent.OpenProductSearch -> onOpenProductSearch()
            is DestinationArrivedEvent.OpenBarcode -> onNavigateUnloading()
            // Close and CompleteDestination are matched by equality rather than by `is`, so they
            // are single objects with no data.
            DestinationArrivedEvent.Close -> onBackClicked()
            DestinationArrivedEvent.CompleteDestination -> onDestinationCompleted()
            is DestinationArrivedEvent.ShowUnloadingError -> {}
            // StartUnloading and OpenBarcode both lead to the same unloading callback.
            DestinationArrivedEvent.StartUnloading -> onNavigateUnloading()
            is DestinationArrivedEvent.PrintInvoice -> {
                // With no Activity the print event is dropped, and nothing is reported.
                activity?.let {
                    // Every field of the event is passed through unchanged.
                    deliveryTaskApi.printInvoice(
                        activity = it,
                        routeId = event.routeId,
                        destinationId = event.destinationId,
                        location = event.location,
                        workflowGuid = event.workflowGuid,
                        taskCompletionType = event.taskCompletionType,
                        action = event.action,
                        printData = event.printData,
                    )
                }
            }
        }
    }
}

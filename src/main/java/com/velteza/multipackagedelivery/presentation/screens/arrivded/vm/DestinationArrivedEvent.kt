/*
 * Defines the events of the destination-arrived screen. Events without parameters are data
 * objects, while the unloading error and invoice printing events carry their inputs as data-class
 * fields.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import android.location.Location
import com.velteza.deliverytask.api.model.PrintData
import com.velteza.workflow.api.model.TaskCompletionType
import delivery.model.DeliveryAction

interface DestinationArrivedEvent {
    data class ShowUnloadingError(val errorText: String) : DestinationArrivedEvent

    data object Close : DestinationArrivedEvent

    data object CompleteDestination : DestinationArrivedEvent

    data object OpenProductSearch : DestinationArrivedEvent

    data object OpenBarcode : DestinationArrivedEvent

    data object StartUnloading : DestinationArrivedEvent

    /**
     * Location and action are nullable, so printing can be requested without a position or a
     * delivery action, while the print data must always be given.
     */
    data class PrintInvoice(
        val routeId: String,
        val destinationId: Long,
        val location: Location?,
        val workflowGuid: String,
        val taskCompletionType: TaskCompletionType,
        val action: DeliveryAction.PrintInvoice?,
        val printData: PrintData
    ) : DestinationArrivedEvent
}

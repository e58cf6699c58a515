package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import com.velteza.workflow.api.model.TaskCompletionType
import delivery.model.DeliveryAction
import delivery.model.DeliveryActionState
import kotlinx.coroutines.flow.FlowCollector

internal class ActionsCollector(
    private val viewModel: DestinationArrivedViewModel,
    private val completionType: TaskCompletionType
) : FlowCollector<List<DeliveryActionState>> {

    override suspend fun emit(value: List<DeliveryActionState>) {
        val isInvoicePrinted = viewModel.isInvoicePrinted(value)
        val isUnableToCompleteButtonVisible = viewModel.isUnableToCompleteButtonVisible(value)
        // An empty list, or one with no mandatory actions, counts as all mandatory tasks
        // completed, because all() is true on an empty list.
        val isAllMandatoryTasksCompleted = value.filter { it.mandatory }.all { it.completed }
        // Mark Completed needs the COMPLETED type, finished block loading, every mandatory action
        // done and the invoice printed, when the workflow has one to print (as for the unable to
        // complete button; without one, Done sends the items itself).
        val isMarkCompletedButtonEnabled = completionType == TaskCompletionType.COMPLETED &&
                viewModel.uiState.value.deliveryBlockState.loadingCompleted &&
                isAllMandatoryTasksCompleted && (isInvoicePrinted || value.none { it.action is DeliveryAction.PrintInvoice })
        // Mark as Failed does not wait for loading or invoice printing.
        val isMarkAsFailedButtonEnabled = completionType == TaskCompletionType.FAILED && isAllMandatoryTasksCompleted
        // Mandatory actions other than printing the invoice itself
        viewModel.allMandatoryTaskForInvoiceCompleted = completionType == TaskCompletionType.COMPLETED &&
                value.filter {
                    it.mandatory && it.action !is DeliveryAction.PrintInvoice
                }.all { it.completed }
        viewModel.updateState {
            copy(
                unableToCompleteButtonVisible = isUnableToCompleteButtonVisible,
                doneActive = isMarkCompletedButtonEnabled,
                unableToCompleteDoneActive = isMarkAsFailedButtonEnabled,
                deliveryBlockState = deliveryBlockState.copy(
                    modifyingEnabled = !isInvoicePrinted
                )
            )
        }
    }

}

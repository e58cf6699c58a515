/*
 * Builds the final list of delivery action states in three steps: it maps draft notes onto the
 * given actions, applies the cash value to that result, and then applies the customer reference.
 * Each step receives the output of the step before it, so the reference update sees any change the
 * cash update made.
 */
package com.velteza.deliverytask.data.usecase.actions

import com.velteza.deliverytask.api.model.Cash
import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.model.ScannedBarcode
import com.velteza.deliverytask.data.usecase.cash.ObserveCashUseCase
import com.velteza.deliverytask.data.usecase.customerref.ObserveCustomerRefIdUseCase
import com.velteza.deliverytask.data.usecase.workflow.MapNotesToDeliveryActionsUseCase
import delivery.model.DeliveryActionState
import javax.inject.Inject

class MapToDeliveryActionsStateUseCase @Inject constructor(
    private val mapWorkflowActionsUseCase: MapNotesToDeliveryActionsUseCase,
    private val observeCustomerRefIdUseCase: ObserveCustomerRefIdUseCase,
    private val observeCashUseCase: ObserveCashUseCase,
) {
    suspend operator fun invoke(
        actions: List<DeliveryActionState>,
        notes: List<DraftNote>,
        cash: Cash,
        customerRefId: CustomerRef,
        barcodes: List<ScannedBarcode>
    ): List<DeliveryActionState> {
        // The notes mapping runs first, so the cash and reference updates work on the
        // note-adjusted actions and not on the raw input list.
        return mapWorkflowActionsUseCase(notes = notes, actions = actions).let { mappedActions ->
            // Cash and customer reference only update the actions when they are valid
            val stateWithCash = if (cash != Cash.INVALID_CASH) {
                observeCashUseCase.updateCashAction(cash, mappedActions)
            } else mappedActions
            // This step receives the list that already holds any cash change. When both cash and
            // reference are invalid, the note-mapped list is returned as it is.
            if (customerRefId != CustomerRef.INVALID_REF) {
                observeCustomerRefIdUseCase.updateRefAction(customerRefId, stateWithCash)
            } else stateWithCash
        }
    }
}

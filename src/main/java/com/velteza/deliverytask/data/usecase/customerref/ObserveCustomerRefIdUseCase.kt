/*
 * Streams the customer reference for a route stop and applies it to a list of delivery action
 * states. Only CustomerReferenceId actions change; every other state is returned as it was.
 */
package com.velteza.deliverytask.data.usecase.customerref

import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.repository.CustomerRefRepository
import delivery.model.DeliveryAction
import delivery.model.DeliveryActionState
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class ObserveCustomerRefIdUseCase @Inject constructor(
    private val customerRepository: CustomerRefRepository
) {

    operator fun invoke(routeId: String, destinationId: Long): Flow<CustomerRef> =
        customerRepository.observeCustomerReferenceId(routeId, destinationId)

    fun updateRefAction(
        refId: CustomerRef,
        actions: List<DeliveryActionState>
    ): List<DeliveryActionState> {
        return actions.map { actionState ->
            when (actionState.action) {
                is DeliveryAction.CustomerReferenceId -> {
                    // Completion depends only on refId: an empty or whitespace-only value marks
                    // the action incomplete. All other fields of the state are kept.
                    actionState.copy(completed = refId.refId.isNotBlank())
                }

                else -> actionState
            }
        }
    }
}

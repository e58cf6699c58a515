/*
 * Streams the cash record for a route stop and applies its amount to a list of delivery action
 * states. The Cash action is marked complete and carries the formatted amount as its payload only
 * when the amount is positive.
 */
package com.velteza.deliverytask.data.usecase.cash

import com.velteza.deliverytask.api.model.Cash
import com.velteza.deliverytask.api.repository.CashRepository
import delivery.model.DeliveryAction
import delivery.model.DeliveryActionState
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class ObserveCashUseCase @Inject constructor(private val cashRepository: CashRepository) {

    operator fun invoke(routeId: String, destinationId: Long): Flow<Cash> =
        cashRepository.observeCash(routeId, destinationId)

    /**
     * Only Cash action states change; every other action state is returned unchanged.
     */
    fun updateCashAction(cash: Cash, actions: List<DeliveryActionState>): List<DeliveryActionState> {
        return actions.map { actionState ->
            when (actionState.action) {
                is DeliveryAction.Cash -> {
                    // Zero or negative amounts count as no cash taken. For example, 25.0 gives
                    // completed true and payload "25", while 0.0 gives completed false.
                    if (cash.amount > 0) {
                        actionState.copy(
                            completed = cash.amount > 0,
                            payloadString = cash.amount.toPlainAmountString()
                        )
                    } else {
                        // Clearing the payload means the action no longer carries an earlier
                        // amount once the cash drops to zero or below.
                        actionState.copy(completed = false, payloadString = "")
                    }
                }

                else -> actionState
            }
        }
    }
}

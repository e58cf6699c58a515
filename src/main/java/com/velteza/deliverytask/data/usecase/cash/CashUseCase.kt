/*
 * Wraps CashRepository for one-shot reads and writes of the cash record for a route stop.
 */
package com.velteza.deliverytask.data.usecase.cash

import com.velteza.deliverytask.api.model.Cash
import com.velteza.deliverytask.api.repository.CashRepository
import javax.inject.Inject

class CashUseCase @Inject constructor(private val cashRepository: CashRepository) {

    /**
     * A null from the repository becomes a failure holding a RuntimeException with message "No
     * value", so callers get a Result and never a null.
     */
    suspend fun getCash(routeId: String, destinationId: Long): Result<Cash> {
        return cashRepository.getCash(routeId, destinationId)
            ?.let { Result.success(it) }
            ?: Result.failure(RuntimeException("No value"))
    }

    suspend fun saveCash(cash: Cash) {
        cashRepository.saveCash(cash)
    }
}

/*
 * Declares storage for one cash record per route id and destination id, read once as a nullable
 * value or observed as a flow.
 */
package com.velteza.deliverytask.api.repository

import com.velteza.deliverytask.api.model.Cash
import kotlinx.coroutines.flow.Flow

interface CashRepository {

	suspend fun saveCash(cash: Cash)

	suspend fun getCash(routeId: String, destinationId: Long): Cash?

	fun observeCash(routeId: String, destinationId: Long): Flow<Cash>

	suspend fun clearCash()

}

/*
 * Declares storage for the customer reference of a route id and destination id. The one-shot read
 * returns a Result, so a caller handles failure there rather than checking for null.
 */
package com.velteza.deliverytask.api.repository

import com.velteza.deliverytask.api.model.CustomerRef
import kotlinx.coroutines.flow.Flow

interface CustomerRefRepository {

	suspend fun getCustomerReferenceId(routeId: String, destinationId: Long): Result<CustomerRef>

	fun observeCustomerReferenceId(routeId: String, destinationId: Long): Flow<CustomerRef>

	suspend fun deleteCustomerReferenceId(routeId: String, destinationId: Long)

	suspend fun addCustomerReferenceId(refId: CustomerRef)

	suspend fun deleteCustomerReferences()

}

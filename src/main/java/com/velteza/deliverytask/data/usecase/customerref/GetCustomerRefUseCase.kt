/*
 * Fetches the customer reference for one route stop and returns the repository's Result unchanged,
 * so callers handle a missing or failed lookup themselves.
 */
package com.velteza.deliverytask.data.usecase.customerref

import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.repository.CustomerRefRepository
import javax.inject.Inject

class GetCustomerRefUseCase @Inject constructor(private val customerRepo: CustomerRefRepository) {

    suspend operator fun invoke(routeId: String, destinationId: Long): Result<CustomerRef> {
        return customerRepo.getCustomerReferenceId(routeId, destinationId)
    }
}

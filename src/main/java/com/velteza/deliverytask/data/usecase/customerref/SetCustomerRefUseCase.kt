/*
 * Stores a customer reference by forwarding it to the repository's addCustomerReferenceId, with no
 * checks of its own.
 */
package com.velteza.deliverytask.data.usecase.customerref

import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.repository.CustomerRefRepository
import javax.inject.Inject

class SetCustomerRefUseCase @Inject constructor(private val customerRepo: CustomerRefRepository) {

    suspend operator fun invoke(customerRef: CustomerRef) {
        return customerRepo.addCustomerReferenceId(customerRef)
    }
}

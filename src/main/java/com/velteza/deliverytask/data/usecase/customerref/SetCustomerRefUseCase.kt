package com.velteza.deliverytask.data.usecase.customerref

import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.repository.CustomerRefRepository

class SetCustomerRefUseCase(private val customerRepo: CustomerRefRepository) {

    /**
     * Writes straight to the repository with no check on the reference id.
     */
    suspend operator fun invoke(customerRef: CustomerRef) {
        return customerRepo.addCustomerReferenceId(customerRef)
    }
}

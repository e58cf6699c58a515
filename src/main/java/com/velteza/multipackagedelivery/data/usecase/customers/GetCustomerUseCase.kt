/*
 * Looks up one customer by its destination contact id, passing the call straight to the customer
 * repository and returning that Result unchanged.
 */
package com.velteza.multipackagedelivery.data.usecase.customers

import javax.inject.Inject
import com.velteza.multipackagedelivery.api.model.Customer
import com.velteza.multipackagedelivery.api.repository.CustomerRepo

class GetCustomerUseCase @Inject constructor(
    private val customerRepo: CustomerRepo
) {
    suspend operator fun invoke(destinationContactId: Long): Result<Customer> =
        customerRepo.getCustomerByContactId(destinationContactId)
}

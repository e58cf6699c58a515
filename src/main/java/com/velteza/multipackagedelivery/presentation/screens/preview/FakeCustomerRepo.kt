package com.velteza.multipackagedelivery.presentation.screens.preview

import com.velteza.multipackagedelivery.api.model.Customer
import com.velteza.multipackagedelivery.api.repository.CustomerRepo

internal class FakeCustomerRepo : CustomerRepo {
    override suspend fun addCustomers(customers: List<Customer>) {
        TODO("Not yet implemented")
    }

    override suspend fun deleteCustomers() {
        TODO("Not yet implemented")
    }

    override suspend fun getCustomerByContactId(destinationContactId: Long): Result<Customer> {
        TODO("Not yet implemented")
    }
}

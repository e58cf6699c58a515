/*
 * Looks up a customer by contact id as a Result, and adds customers in bulk or deletes them.
 */
package com.velteza.multipackagedelivery.api.repository

import com.velteza.multipackagedelivery.api.model.Customer

interface CustomerRepo {
    suspend fun getCustomerByContactId(destinationContactId: Long): Result<Customer>
    suspend fun addCustomers(customers: List<Customer>)
    suspend fun deleteCustomers()
}

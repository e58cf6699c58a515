package com.velteza.multipackagedelivery.data.repository.customer

import javax.inject.Inject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velteza.multipackagedelivery.api.model.Customer
import com.velteza.multipackagedelivery.api.repository.CustomerRepo
import com.velteza.multipackagedelivery.data.db.CustomerDao
import com.velteza.multipackagedelivery.data.db.entities.CustomerEntity

/**
 * A concrete implementation of [CustomerRepo] that utilizes a [CustomerDao] for database operations.
 *
 * This repository handles the persistence of customer data into a local database.
 *
 * @property dao The data access object for customer operations.
 *
 * @constructor Creates an instance of [CustomerRepoImpl] with a given [CustomerDao].
 */
class CustomerRepoImpl @Inject constructor(
    private val dao: CustomerDao
) : CustomerRepo {

    /**
     * Adds a list of [Customer] objects to the local database.
     *
     * This function converts each [Customer] object into a [CustomerEntity] for persistence.
     * It uses Gson to serialize the `customData` map into a JSON string before saving.
     *
     * @param customers The list of customers to be inserted into the database.
     */
    override suspend fun addCustomers(customers: List<Customer>) {
        val gson = Gson()
        val entities = customers.map {
            // customData is stored as a JSON string. getCustomerByContactId reads it back as
            // Map<String, String>, and anything that fails to parse becomes an empty map.
            val customJson = gson.toJson(it.customData)
            CustomerEntity(
                customerId = it.id,
                name = it.name,
                destinationContactId = it.destinationContactId,
                billingType = it.billingType,
                billingTypeLabel = it.billingTypeLabel,
                currency = it.currency,
                email = it.email,
                firstName = it.firstName,
                lastName = it.lastName,
                phone = it.phone,
                externalSystemEntryId = it.externalSystemEntryId,
                paymentTermName = it.paymentTermName,
                paymentTermId = it.paymentTermId,
                customData = customJson
            )
        }
        // All entities go to the DAO in one call. An empty customers list is still passed through.
        dao.insertCustomers(entities)
    }

    /**
     * Deletes all customers from the local database.
     */
    override suspend fun deleteCustomers() {
        dao.deleteCustomers()
    }

    /**
     * Looks up the customer stored for the given destination contact id.
     * Custom data that cannot be parsed falls back to an empty map.
     */
    override suspend fun getCustomerByContactId(destinationContactId: Long): Result<Customer> {
        val gson = Gson()
        // A TypeToken keeps the Map<String, String> generic type at runtime, since a plain class
        // literal would lose it to erasure.
        val type = object : TypeToken<Map<String, String>>() {}.type
        // A missing row becomes a failed Result, not a thrown exception.
        val dbEntity = dao.getCustomerByDestination(destinationContactId)
            ?: return Result.failure(RuntimeException("No customer found"))
        // A parse failure costs only the custom data. The customer is still returned.
        val customData: Map<String, String> = try {
            gson.fromJson(dbEntity.customData, type)
        } catch (e: Exception) {
            emptyMap()
        }
        val customer = Customer(
            id = dbEntity.customerId,
            name = dbEntity.name,
            destinationContactId = dbEntity.destinationContactId,
            billingType = dbEntity.billingType,
            billingTypeLabel = dbEntity.billingTypeLabel,
            currency = dbEntity.currency,
            email = dbEntity.email,
            firstName = dbEntity.firstName,
            lastName = dbEntity.lastName,
            phone = dbEntity.phone,
            externalSystemEntryId = dbEntity.externalSystemEntryId,
            paymentTermName = dbEntity.paymentTermName,
            paymentTermId = dbEntity.paymentTermId,
            customData = customData
        )
        return Result.success(customer)
    }
}

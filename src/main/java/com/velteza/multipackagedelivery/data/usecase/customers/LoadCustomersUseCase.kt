/*
 * Rebuilds the stored customer list for a set of destination contacts from the network. It first
 * resolves contact ids to customer entries, then clears the repository. Next it fetches customer
 * details in pages of 200 for the distinct customer ids, and joins each entry with its details by
 * customer id. The merged customers are added to the repository and also returned. The repository
 * is cleared only after the id lookup succeeds, and a failed detail page does not fail the call.
 */
package com.velteza.multipackagedelivery.data.usecase.customers

import javax.inject.Inject
import android.os.SystemClock
import com.velteza.multipackagedelivery.api.model.BillingType
import com.velteza.multipackagedelivery.api.model.Customer
import com.velteza.multipackagedelivery.api.repository.CustomerRepo
import com.velteza.multipackagedelivery.data.network.CustomerApi
import com.velteza.multipackagedelivery.data.network.data.GetCustomerIdsByContactIdBody
import com.velteza.multipackagedelivery.data.network.data.GetCustomerInfoResponse
import com.velteza.multipackagedelivery.data.network.data.createCustomerFilters
import com.velteza.alvevik.core.network.utils.apiRequest
import logging.AppLogger

class LoadCustomersUseCase @Inject constructor(
    private val customerApi: CustomerApi,
    private val customerRepo: CustomerRepo
) {
    companion object {
        private const val PRIMARY_CONTACTS_KEY = "primary"
    }


    /**
     * The result is a failure only when the contact-to-customer id lookup fails; later network
     * failures still end in success with whatever could be built.
     */
    suspend operator fun invoke(destinationContactIds: List<Long>): Result<List<Customer>> {
        val customerIdsRes =
            apiRequest {
                customerApi.getCustomerIdsByContactId(
                    GetCustomerIdsByContactIdBody(destinationContactIds)
                )
            }
        // Returning here leaves the previously stored customers in place, because deleteCustomers
        // runs only after this check.
        if (customerIdsRes.isFailure) {
            return Result.failure(customerIdsRes.exceptionOrNull() ?: RuntimeException())
        }

        val customersIds = customerIdsRes.getOrThrow()

        customerRepo.deleteCustomers()

        val bigTimeSpend = SystemClock.elapsedRealtime()

        // Null ids are dropped and duplicates removed so each customer is requested once; for
        // example, results with ids 7, 7, null, 9 give 7 and 9.
        val customerIds = customersIds.results.mapNotNull { it.customerId }.toSet().toList()

        AppLogger.tag("ErpDelivery")
            .log("Network + parsing took ${SystemClock.elapsedRealtime() - bigTimeSpend} ms")
        AppLogger.tag("ErpDelivery").log("customerIds size ${customerIds.size}")

        val customersInfo = mutableListOf<GetCustomerInfoResponse>()

        if (customerIds.isNotEmpty()) {
            var pageNumber = 1
            AppLogger.tag("ErpDelivery").log("LoadCustomersUseCase")
            var fetchedCount = 0
            // Unknown until the first page reports the total count
            var maxResults = Int.MAX_VALUE
            // Paging stops once the fetched count reaches the total reported by the server; for
            // example, a total of 450 at 200 per page takes pages 1, 2 and 3 (200 + 200 + 50).
            while (fetchedCount < maxResults) {
                AppLogger.tag("ErpDelivery").log("Requesting page $pageNumber")
                val timeSpend = SystemClock.elapsedRealtime()
                val customersInfoResponseRes = apiRequest {
                    customerApi.getCustomersInfo(
                        createCustomerFilters(customerIds, pageNumber, 200)
                    )
                }
                AppLogger.tag("ErpDelivery").log("Network + parsing took ${SystemClock.elapsedRealtime() - timeSpend} ms")
                AppLogger.tag("ErpDelivery")
                    .log("Load customers ${customersInfoResponseRes.isSuccess} ${customersInfoResponseRes.exceptionOrNull()}")
                // A failed page ends paging, and customers whose details were not fetched keep the
                // default values set below.
                val customersInfoResponse = customersInfoResponseRes.getOrNull() ?: break
                maxResults = customersInfoResponse.totalCount
                // An empty page ends the loop even if fewer than totalCount items arrived, so
                // paging cannot repeat forever.
                if (customersInfoResponse.items.isEmpty()) break
                customersInfo.addAll(customersInfoResponse.items)
                fetchedCount += customersInfoResponse.items.size
                AppLogger.tag("ErpDelivery").log("fetched customers count $fetchedCount")
                pageNumber++
            }
        }

        // Builds one customer per id-lookup entry rather than per distinct id, matching details by
        // customer id.
        val customers =
            customersIds.results.mapNotNull { customerIdResult ->
                val id = customerIdResult.customerId
                val customerInfo =
                    customersInfo.firstOrNull { it.customerId == id }

                val addressId = customerIdResult.addressId
                val name = customerIdResult.customerName
                // When no details were found, billing stays UNKNOWN and the text fields fall back
                // to empty strings.
                val billingType = mapBillingType(customerInfo?.billingType)
                val billingTypeLabel = customerInfo?.billingTypeLabel ?: ""
                val currency = customerInfo?.currency ?: ""
                // Takes the first contact typed primary; if there is none, every contact field
                // below becomes an empty string.
                val primaryContact = customerInfo?.contacts?.find {
                    it.type == PRIMARY_CONTACTS_KEY
                }
                val paymentMethodLabel = customerInfo?.paymentTermLabel ?: ""
                val paymentMethodId = customerInfo?.paymentTermId ?: ""
                val customData = customerInfo?.customData ?: emptyMap()
                // Entries lacking a customer id or an address id are left out of both the returned
                // list and the persisted one.
                if (addressId == null || id == null) return@mapNotNull null
                val contactEmail = primaryContact?.email ?: ""
                val contactFirstName = primaryContact?.firstName ?: ""
                val contactLastName = primaryContact?.lastName ?: ""
                val contactPhone = primaryContact?.phone ?: ""
                // Falls back to the address alias when there is no external id
                val externalId = customerInfo?.externalSystemEntryId?.ifBlank { null }
                    ?: customerIdResult.addressAlias?.ifBlank { null }
                    ?: ""

                Customer(
                    id,
                    name ?: "",
                    addressId,
                    billingType,
                    billingTypeLabel,
                    currency,
                    contactEmail,
                    contactFirstName,
                    contactLastName,
                    contactPhone,
                    externalId,
                    paymentMethodId,
                    paymentMethodLabel,
                    customData,
                )
            }

        persistCustomers(customers)
        return Result.success(customers)
    }

    /**
     * Maps the numeric billing code: 1 is credit, 2 is cash, and any other value, including null,
     * is unknown.
     */
    private fun mapBillingType(intValue: Int?): BillingType {
        return when (intValue) {
            1 -> BillingType.CREDIT
            2 -> BillingType.CASH
            else -> BillingType.UNKNOWN
        }
    }

    /**
     * Called once with the complete merged list, after the deleteCustomers call made earlier in
     * the load.
     */
    private suspend fun persistCustomers(customers: List<Customer>) {
        AppLogger.tag("ErpDelivery").log("Persist customers, count ${customers.size}")
        customerRepo.addCustomers(customers)
    }
}

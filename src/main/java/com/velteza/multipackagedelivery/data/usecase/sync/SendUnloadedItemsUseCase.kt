/*
 * Collects the products unloaded at one route destination, that destination's cash amount and its
 * first stored invoice id, packs them into a single bulk description and posts it to the inventory
 * API. If the request fails, the exception is turned into a readable message and returned as a
 * failed Result. If it succeeds, the invoice, when there is one, is saved again marked as sent
 * with the current time. getUnloadedItems builds the request items, and getErrorString builds the
 * failure message.
 */
package com.velteza.multipackagedelivery.data.usecase.sync

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.content.Context
import com.google.gson.GsonBuilder
import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.repository.CashRepository
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.api.model.BillingType
import com.velteza.multipackagedelivery.api.model.Customer
import com.velteza.multipackagedelivery.api.model.UnloadedProductModel
import com.velteza.multipackagedelivery.api.repository.InvoiceRepository
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository
import com.velteza.multipackagedelivery.data.network.InventoryApi
import com.velteza.multipackagedelivery.data.network.data.ApiErrorResponse
import com.velteza.multipackagedelivery.data.network.data.BulkDescription
import com.velteza.multipackagedelivery.data.network.data.SendUnloadedItemsBody
import com.velteza.multipackagedelivery.data.network.data.UnloadedItem
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.apiRequest
import logging.AppLogger

class SendUnloadedItemsUseCase @Inject constructor(
    private val unloadingProductRepository: UnloadingProductRepository,
    private val api: InventoryApi,
    private val cashRepo: CashRepository,
    private val invoiceRepo: InvoiceRepository,
    @ApplicationContext private val context: Context,
) {

    suspend operator fun invoke(routeId: String, destinationId: Long, destinationContactId: Long, customerRef: CustomerRef?, customer: Customer?): Result<Unit> {
        val unloadedProducts = unloadingProductRepository.getUnloadedProducts(routeId, destinationId.toString(), destinationContactId)
        val cash = cashRepo.getCash(routeId, destinationId)
        // A missing cash record becomes -1.0. Because the checks below test for more than 0.0, a
        // missing, zero or negative amount all mean no cash on delivery and a null codAmount.
        val cashAmount = cash?.amount ?: -1.0
        val invoiceIds = invoiceRepo.getInvoiceIds(routeId, destinationId)
        // Only the first invoice id is sent. An empty list gives a null invoiceId and skips the
        // update after success.
        val invoice = invoiceIds.firstOrNull()
        val requestBody = SendUnloadedItemsBody()
        // cashOnDelivery needs both a positive amount and CASH billing. For example, an amount of
        // 25.0 with another billing type still sends codAmount 25.0, but cashOnDelivery is false.
        // Currency falls back to "USD" when there is no customer or no currency.
        requestBody.data = listOf(
            BulkDescription(
                routeId = routeId,
                routeDestinationId = destinationId,
                currencyCode = customer?.currency ?: "USD",
                customerRefNumber = customerRef?.refId,
                cashOnDelivery = cashAmount > 0.0 && customer?.billingType == BillingType.CASH,
                codAmount = if (cashAmount > 0.0) cashAmount else null,
                invoiceId = invoice?.invoiceId
            ).also {
                it.items = getUnloadedItems(unloadedProducts)
            }
        )
        val result = apiRequest {
            api.sendUnloadedItems(requestBody)
        }
        AppLogger.tag("ErpDelivery").d("send result $result")
        if (result.isFailure) {
            val error = getErrorString(result)
            return Result.failure(RuntimeException(error))
        } else {
            if (invoice != null) {
                // The sent flag and timestamp are stored only after a successful request, so a
                // failed send leaves the invoice unmarked.
                val updatedInvoice = invoice.copy(sentToBulkStore = true, sentTimeStamp = System.currentTimeMillis())
                invoiceRepo.addInvoiceId(updatedInvoice)
            }
            return Result.success(Unit)
        }
    }

    /**
     * A successful result yields an empty string.
     */
    private fun getErrorString(result: Result<*>): String {
        if (result.isSuccess) {
            return ""
        }

        val exception = result.exceptionOrNull()
        return when (exception) {
            is ApiError.Http -> {
                val errorBody = exception.errorBody
                // The HTTP error body is parsed as ApiErrorResponse JSON. A missing or unparsable
                // body, or a null error field, yields an empty string.
                val errorResp = if (errorBody != null) {
                    try {
                        val gson = GsonBuilder().create()
                        val resp = gson.fromJson(errorBody, ApiErrorResponse::class.java)
                        resp
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                errorResp?.error ?: ""
            }

            // A network failure maps to the localized no-internet text. Any other exception uses
            // its own message, or an empty string.
            ApiError.Network -> context.getString(R.string.no_internet)
            null -> ""
            else -> exception.message ?: ""
        }
    }

    private fun getUnloadedItems(products: List<UnloadedProductModel>): List<UnloadedItem> {
        return products.map {
            // A blank pricing modifier id is sent as null, while the other fields are copied as
            // they are.
            UnloadedItem(
                itemMasterId = it.product.id.value,
                quantity = it.quantity,
                price = it.appliedPrice.unitPrice,
                prisingModifierId = it.appliedPrice.pricingModifierId.ifBlank { null },
                prisingListId = it.appliedPrice.pricingListId
            )
        }
    }

}

/*
 * Fetches the completed items for one route and destination from InventoryApi and turns them into
 * CompletedItem models. Failures are logged and returned as a failed Result; on success, items
 * missing a name, price or quantity are dropped.
 */
package com.velteza.multipackagedelivery.data.usecase.completed

import javax.inject.Inject
import com.velteza.multipackagedelivery.api.model.CompletedItem
import com.velteza.multipackagedelivery.data.network.InventoryApi
import com.velteza.multipackagedelivery.data.network.data.Filters
import com.velteza.multipackagedelivery.data.network.data.GetCompletedItemsBody
import com.velteza.multipackagedelivery.data.network.data.GetCompletedItemsResponse
import com.velteza.alvevik.core.network.utils.apiRequest
import logging.AppLogger

class GetCompletedItemsUseCase @Inject constructor(private val api: InventoryApi) {
    suspend operator fun invoke(
        routeId: String,
        destinationId: Long
    ): Result<List<CompletedItem>> {
        // Route and destination are each sent as a one-element list, with the destination
        // converted to a string.
        val result = apiRequest {
            api.getCompletedItems(
                GetCompletedItemsBody(
                    Filters(
                        routeId = listOf(routeId),
                        routeDestinationId = listOf(destinationId.toString())
                    )
                )
            )
        }

        if (result.isFailure) {
            AppLogger.instance.tag("ErpDelivery").log("GetCompletedItemsUseCase failed $result")
            // Passes on the original exception, or a generic one if the Result holds none.
            return Result.failure(result.exceptionOrNull() ?: RuntimeException("Unknown exception"))
        }

        AppLogger.instance.tag("ErpDelivery").log("GetCompletedItemsUseCase success")
        return Result.success(
            result.getOrNull()?.items?.mapNotNull {
                val name = it.itemMasterDescription
                val price = it.finalPrice
                val quantity = it.quantity

                if (name != null && price != null && quantity != null) {
                    CompletedItem(
                        displayName = name,
                        code = "",
                        price = price * quantity,
                        quantity = quantity,
                        currencyCode = it.currencyCode ?: "USD"
                    )
                } else null
            } ?: emptyList()
        )
    }
}

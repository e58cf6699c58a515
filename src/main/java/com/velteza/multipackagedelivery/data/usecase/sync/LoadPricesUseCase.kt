/*
 * Downloads prices for a list of customers page by page and stores each page as it arrives. The
 * invoke loop asks for 500-item chunks starting at page 1 and persists each chunk. It stops once
 * the running count reaches the total the latest page reports, and returns that count. A failed
 * request or an empty page ends the run with a failure, and pages persisted earlier stay stored.
 */
package com.velteza.multipackagedelivery.data.usecase.sync

import javax.inject.Inject
import com.velteza.multipackagedelivery.api.model.Customer
import com.velteza.multipackagedelivery.api.repository.ProductsRepository
import logging.AppLogger

class LoadPricesUseCase @Inject constructor(private val productsRepo: ProductsRepository) {

    suspend operator fun invoke(
        customers: List<Customer>,
    ): Result<Int> {
        AppLogger.instance.tag("ErpDelivery").log("LoadPricesUseCase")
        val produtsChunkLimit = 500
        var pageCount = 1
        var fetchedItems = 0
        val maxProducts = Int.MAX_VALUE

        while (fetchedItems < maxProducts) {
            var result = productsRepo.requestPricesChunk(
                customers,
                chunkSize = produtsChunkLimit,
                pageCount
            )
            AppLogger.instance.tag("ErpDelivery").log("Load prices chunk ${result.isSuccess}")
            if (result.isFailure) {
                return Result.failure(
                    result.exceptionOrNull() ?: RuntimeException("Unknown error")
                )
            } else {
                val res = result.getOrNull()
                // An empty page counts as a failure even partway through: with a total of 1200 and
                // pages of 500, 500 and then none, the result is a failure although 1000 prices
                // were already persisted.
                if (res == null || res.prices.isEmpty()) {
                    return Result.failure(RuntimeException("No prices result"))
                } else {
                    productsRepo.persistPrices(res.prices)
                    fetchedItems += res.prices.size
                    AppLogger.instance.tag("ErpDelivery").log("fetchedItems $fetchedItems")
                    pageCount++
                    if (fetchedItems >= res.total) {
                        return Result.success(fetchedItems)
                    }
                }
            }
        }
        return Result.success(fetchedItems)

    }
}

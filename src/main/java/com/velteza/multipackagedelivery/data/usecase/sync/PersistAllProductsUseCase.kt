/*
 * Pulls the whole product catalogue from the products repository in 500-item pages, persists each
 * page in turn and returns how many products were stored. Paging starts at page 1 and ends when
 * the accumulated count reaches the totalProducts of the latest page. A failed request or an empty
 * page returns a failure, and pages persisted earlier stay stored.
 */
package com.velteza.multipackagedelivery.data.usecase.sync

import javax.inject.Inject
import com.velteza.multipackagedelivery.api.repository.ProductsRepository
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository
import logging.AppLogger

class PersistAllProductsUseCase @Inject constructor(
    private val productsRepository: ProductsRepository,
    private val unloadingProductRepository: UnloadingProductRepository
) {

    suspend operator fun invoke(): Result<Int> {
        val produtsChunkLimit = 500
        var pageCount = 1
        var fetchedItems = 0
        val maxProducts = Int.MAX_VALUE

        while (fetchedItems < maxProducts) {
            var result = productsRepository.getProductsChunk(
                chunkSize = produtsChunkLimit,
                pageCount
            )
            AppLogger.instance.tag("ErpDelivery").log("chunk $result")
            if (result.isFailure) {
                return Result.failure(
                    result.exceptionOrNull() ?: RuntimeException("Unknown error")
                )
            } else {
                val res = result.getOrNull()
                if (res == null || res.products.isEmpty()) {
                    return Result.failure(RuntimeException("No products result"))
                } else {
                    productsRepository.persistProducts(res.products)
                    fetchedItems += res.products.size
                    pageCount++
                    if (fetchedItems >= res.totalProducts) {
                        // Example: totalProducts 1250 takes three pages of 500, 500 and 250; after
                        // the third page fetchedItems is 1250, so the loop breaks to the final log
                        // and success.
                        break
                    }
                }
            }
        }

        AppLogger.instance.tag("ErpDelivery").log("fetchedItems $fetchedItems")
        return Result.success(fetchedItems)
    }


}

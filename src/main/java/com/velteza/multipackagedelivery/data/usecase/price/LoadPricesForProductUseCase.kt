/*
 * Returns the price list for one customer and product, preferring prices already stored by the
 * unloading repository and falling back to a paged remote request through the products repository.
 * The remote path requests chunks of 100 until the running count reaches the total reported by the
 * latest page. It then persists the collected prices before returning them. Any failed request
 * ends the whole call with that error, and any empty or null page ends it with
 * NoPricesForCustomer.
 */
package com.velteza.multipackagedelivery.data.usecase.price

import javax.inject.Inject
import com.velteza.multipackagedelivery.api.model.Customer
import com.velteza.multipackagedelivery.api.model.Price
import com.velteza.multipackagedelivery.api.model.ProductModel
import com.velteza.multipackagedelivery.api.repository.ProductsRepository
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository
import com.velteza.multipackagedelivery.data.repository.unloading.NoPricesForCustomer
import logging.AppLogger

class LoadPricesForProductUseCase @Inject constructor(
    private val productsRepo: ProductsRepository,
    private val unloadingRepo: UnloadingProductRepository
) {
    suspend operator fun invoke(
        customer: Customer,
        product: ProductModel,
    ): Result<List<Price>> {

        val customerId = customer.id
        val productId = product.id.value

        val itemPrices = unloadingRepo.getItemPrices(
            customerId = customerId,
            itemId = productId
        )

        // Any non-empty local result is returned as is, with no remote request and no persisting.
        if (itemPrices.isNotEmpty()) {
            return Result.success(itemPrices)
        }

        AppLogger.tag("ErpDelivery").log("No local prices for item $productId and customer $customerId, request")
        return requestPrices(customer, product)
    }


    /**
     * Pages are numbered from 1. Prices collected from earlier pages are dropped if a later page
     * fails or comes back empty, so the caller sees either the full list or a failure.
     */
    private suspend fun requestPrices(
        customer: Customer,
        product: ProductModel,
    ): Result<List<Price>> {
        AppLogger.tag("ErpDelivery").log("LoadPricesUseCase")

        val customerId = customer.id
        val productId = product.id.value

        val fetchedItems = ArrayList<Price>()
        var totalItemsCount = 0
        var fetchedItemsCount = 0

        // With a reported total of 250, pages 1, 2 and 3 bring 100, 100 and 50 prices. The count
        // then reaches 250 and the loop ends after three requests.
        var currentPageIndex = 1
        // paginate
        while (true) {

            val result = productsRepo.requestPricesForItem(
                itemId = productId,
                customerId = customerId,
                chunkSize = 100,
                currentChunk = currentPageIndex
            )

            AppLogger.tag("ErpDelivery").log("Load prices chunk $result")

            if (result.isFailure) {
                // A failed Result carries no exception only in theory, so a generic
                // RuntimeException keeps the failure non-null.
                val error = result.exceptionOrNull()

                return Result.failure(
                    error ?: RuntimeException("Unknown error")
                )
            }

            val response = result.getOrNull()

            if (response == null || response.prices.isEmpty()) {
                return Result.failure(NoPricesForCustomer())
            }

            // The total is overwritten by each page, so the stop test uses the value from the most
            // recent response.
            totalItemsCount = response.total
            fetchedItems.addAll(response.prices)
            fetchedItemsCount += response.prices.size

            AppLogger.tag("ErpDelivery").log("fetchedItems $fetchedItemsCount")

            currentPageIndex += 1

            if (fetchedItemsCount >= totalItemsCount) {
                break
            }
        }

        if (fetchedItems.isEmpty()) {
            return Result.failure(NoPricesForCustomer())
        }

        // Persisting happens only after every page has arrived, so a partial list is never stored.
        productsRepo.persistPrices(fetchedItems)
        return Result.success(fetchedItems)
    }
}

/*
 * Implements ProductsRepository with no storage. Persisting products discards them, and each
 * product chunk request returns a failure.
 */
package com.velteza.multipackagedelivery.presentation.screens.preview

import com.velteza.multipackagedelivery.api.model.Customer
import com.velteza.multipackagedelivery.api.model.Price
import com.velteza.multipackagedelivery.api.model.ProductModel
import com.velteza.multipackagedelivery.api.repository.PricesChunk
import com.velteza.multipackagedelivery.api.repository.ProductChunk
import com.velteza.multipackagedelivery.api.repository.ProductsRepository

class FakeProductsRepo : ProductsRepository {
    /**
     * Accepts any list, empty or not, and drops it; nothing is kept, so no later read can see
     * these products.
     */
    override suspend fun persistProducts(products: List<ProductModel>) = Unit

    /**
     * Returns a failed Result wrapping a bare Exception for any chunkSize and currentChunk, for
     * example size 50 and chunk 0, so callers always take their failure path and never receive
     * product data.
     */
    override suspend fun getProductsChunk(
        chunkSize: Int,
        currentChunk: Int
    ): Result<ProductChunk> = Result.failure(Exception())

    override suspend fun requestPricesChunk(
        customers: List<Customer>,
        chunkSize: Int,
        currentChunk: Int
    ): Result<PricesChunk> = TODO("Not yet implemented")


    override suspend fun deletePrices(): Unit = TODO("Not yet implemented")

    override suspend fun persistPrices(prices: List<Price>): Unit = TODO("Not yet implemented")

    override suspend fun clearData(): Unit = TODO("Not yet implemented")

    override suspend fun requestPricesForItem(
        itemId: String,
        customerId: String,
        chunkSize: Int,
        currentChunk: Int
    ): Result<PricesChunk> = TODO("Not yet implemented")
}

/*
 * Fetches prices and products page by page as Results, persists them, and deletes prices or clears
 * all data.
 */
package com.velteza.multipackagedelivery.api.repository

import com.velteza.multipackagedelivery.api.model.Customer
import com.velteza.multipackagedelivery.api.model.Price
import com.velteza.multipackagedelivery.api.model.ProductModel

interface ProductsRepository {
    /**
     * Pages through prices for a list of customers, where chunkSize sets the page size and
     * currentChunk selects the page.
     */
    suspend fun requestPricesChunk(
        customers: List<Customer>,
        chunkSize: Int,
        currentChunk: Int
    ): Result<PricesChunk>

    /**
     * Uses the same paging, limited to one item for one customer.
     */
    suspend fun requestPricesForItem(
        itemId: String,
        customerId: String,
        chunkSize: Int,
        currentChunk: Int
    ): Result<PricesChunk>

    suspend fun deletePrices()

    suspend fun persistProducts(products: List<ProductModel>)
    suspend fun persistPrices(prices: List<Price>)
    /**
     * Reads a stored page of products, and its ProductChunk reports totalProducts.
     */
    suspend fun getProductsChunk(chunkSize: Int, currentChunk: Int): Result<ProductChunk>

    suspend fun clearData()
}

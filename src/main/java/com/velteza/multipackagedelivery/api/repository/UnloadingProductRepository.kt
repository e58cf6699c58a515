/*
 * Tracks products unloaded at a route destination. It adds entries, changes their quantity,
 * removes them, and reads them once or as a Flow. It also looks up products and customer price
 * tiers. Each entry is addressed by route id, destination id and its own uuid, and reads also take
 * the destination contact id.
 */
package com.velteza.multipackagedelivery.api.repository

import com.velteza.multipackagedelivery.api.model.Price
import com.velteza.multipackagedelivery.api.model.ProductId
import com.velteza.multipackagedelivery.api.model.ProductModel
import com.velteza.multipackagedelivery.api.model.UnloadedProductModel
import kotlinx.coroutines.flow.Flow

interface UnloadingProductRepository {

    /**
     * Records a new unloaded entry for the product at this route and destination.
     */
    suspend fun unloadProduct(
        productModel: ProductModel,
        routeId: String,
        destinationId: String
    )

    /**
     * unloadedUuid selects which unloaded entry of the product receives newQuantity.
     */
    suspend fun updateUnloadedProductQuantity(
        productModel: ProductModel,
        unloadedUuid: String,
        routeId: String,
        destinationId: String,
        newQuantity: Int
    )

    /**
     * Removes only the entry matching unloadedUuid at this route and destination.
     */
    suspend fun removeUnloadedProduct(
        productModel: ProductModel,
        unloadedUuid: String,
        routeId: String,
        destinationId: String
    )

    /**
     * Makes a one-shot read, while observeUnloadedProducts emits the same kind of list as a
     * stream.
     */
    suspend fun getUnloadedProducts(
        routeId: String,
        destinationId: String,
        destinationContactId: Long
    ): List<UnloadedProductModel>

    fun observeUnloadedProducts(
        routeId: String,
        destinationId: String,
        destinationContactId: Long
    ): Flow<List<UnloadedProductModel>>

    /**
     * Returns the price tiers of one item for one customer.
     */
    suspend fun getItemPrices(customerId: String, itemId: String): List<Price>
    /**
     * Reads the current quantity of the entry chosen by unloadedUuid.
     */
    suspend fun getProductQuantity(
        productModel: ProductModel,
        unloadedUuid: String,
        routeId: String,
        destinationId: String
    ): Int

    /**
     * Returns a Result, so a failed lookup comes back as a value, and the caller supplies
     * maxQuantityPerItem.
     */
    suspend fun getMaxSaleQuantity(
        destinationContactId: Long,
        productModel: ProductModel,
        maxQuantityPerItem: Int
    ): Result<Int>

    /**
     * Returns the price tiers that apply to this product for the customer behind the contact id.
     */
    suspend fun getCustomerPriceList(
        destinationContactId: Long,
        productModel: ProductModel
    ): List<Price>

    /**
     * Returns null when no product has this id.
     */
    suspend fun findProductById(id: ProductId): ProductModel?

    suspend fun findProductByLabelCode(
        labelCode: String,
        customerId: String
    ): ProductModel?

    suspend fun findProductsByName(
        name: String,
        customerId: String
    ): List<ProductModel>

    /**
     * Takes destinationId as Long, while the other methods take it as String.
     */
    suspend fun deleteUnloadedProducts(routeId: String, destinationId: Long)
    /**
     * Returns up to sliceCount products for the given customer.
     */
    suspend fun getAllProductsSlice(sliceCount: Int, customerId: String): List<ProductModel>
}

/*
 * Implements UnloadingProductRepository as a repository that is always empty: observation and
 * lookups return empty lists or null, and quantity queries report 1. Remove and quantity-update
 * calls return without effect, and the class has no fields, so no call changes what later calls
 * return. A screen driven by it therefore shows no unloaded products and finds no product by label
 * code, id or name.
 */
package com.velteza.multipackagedelivery.presentation.screens.preview

import com.velteza.multipackagedelivery.api.model.ProductId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import com.velteza.multipackagedelivery.api.model.Price
import com.velteza.multipackagedelivery.api.model.ProductModel
import com.velteza.multipackagedelivery.api.model.UnloadedProductModel
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository

class FakeUnloadingRepo : UnloadingProductRepository {
    override suspend fun unloadProduct(
        productModel: ProductModel,
        routeId: String,
        destinationId: String
    ) {
        TODO("Not yet implemented")
    }

    /**
     * flowOf emits a single empty list and then completes, so each collector gets exactly one
     * value and no later updates, whatever the route, destination or contact.
     */
    override fun observeUnloadedProducts(
        routeId: String,
        destinationId: String,
        destinationContactId: Long
    ): Flow<List<UnloadedProductModel>> = flowOf(emptyList())

    /**
     * Matches the observed flow above: this snapshot is empty for every argument, so snapshot
     * reads and observed state always agree.
     */
    override suspend fun getUnloadedProducts(
        routeId: String,
        destinationId: String,
        destinationContactId: Long
    ): List<UnloadedProductModel> {
        return emptyList()
    }

    override suspend fun deleteUnloadedProducts(routeId: String, destinationId: Long) {
        TODO("Not yet implemented")
    }

    override suspend fun getItemPrices(customerId: String, itemId: String): List<Price> {
        TODO("Not yet implemented")
    }

    /**
     * No label code resolves for any customer, so every scanned or typed code ends in the
     * not-found case.
     */
    override suspend fun findProductByLabelCode(labelCode: String, customerId: String): ProductModel? {
        return null
    }

    override suspend fun getCustomerPriceList(destinationContactId: Long, productModel: ProductModel): List<Price> {
        TODO("Not yet implemented")
    }

    /**
     * Returns 1 for any product and uuid, whether or not it was unloaded. For example, after
     * updateUnloadedProductQuantity is called with newQuantity 5, this still returns 1.
     */
    override suspend fun getProductQuantity(
        productModel: ProductModel,
        unloadedUuid: String,
        routeId: String,
        destinationId: String
    ): Int {
        return 1
    }

    /**
     * Does nothing, so the empty lists returned by the observe and get methods above stay the same
     * after a removal.
     */
    override suspend fun removeUnloadedProduct(
        productModel: ProductModel,
        unloadedUuid: String,
        routeId: String,
        destinationId: String
    ) {

    }

    /**
     * Ignores newQuantity and stores nothing, so getProductQuantity keeps returning 1.
     */
    override suspend fun updateUnloadedProductQuantity(
        productModel: ProductModel,
        unloadedUuid: String,
        routeId: String,
        destinationId: String,
        newQuantity: Int
    ) {

    }

    override suspend fun getMaxSaleQuantity(
        destinationContactId: Long,
        productModel: ProductModel,
        maxQuantityPerItem: Int
    ): Result<Int> = TODO("Not yet implemented")

    /**
     * Returns an empty list for any sliceCount and customer, including a count of zero.
     */
    override suspend fun getAllProductsSlice(sliceCount: Int, customerId: String): List<ProductModel>  = emptyList()
    override suspend fun findProductById(id: ProductId): ProductModel? = null

    /**
     * Returns an empty list for any name and customer, consistent with findProductById and
     * findProductByLabelCode both returning null.
     */
    override suspend fun findProductsByName(name: String, customerId: String): List<ProductModel> = emptyList()

}

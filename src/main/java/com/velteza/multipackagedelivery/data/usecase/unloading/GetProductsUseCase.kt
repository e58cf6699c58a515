/*
 * Reads a customer's products from the repository and orders them by the itemSort of that
 * customer's base price entry, the one with minSaleQuantity 0. Both methods sort the same way, but
 * only the name search reports an empty result as a failure; the customer listing returns an empty
 * list.
 */
package com.velteza.multipackagedelivery.data.usecase.unloading

import javax.inject.Inject
import com.velteza.multipackagedelivery.api.model.ProductModel
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository

class GetProductsUseCase @Inject constructor(private val unloadingRepository: UnloadingProductRepository) {

    suspend fun getAllProductsForCustomer(customerId: String): List<ProductModel> {
        // This cap of 100 goes to getAllProductsSlice together with the customer id.
        val maxProducts = 100

        val productsList = unloadingRepository.getAllProductsSlice(maxProducts, customerId)

        // Sort by the customer's base price item sort; products without one go last
        return productsList.map { product ->
            product to (product.prices.firstOrNull {
                // Example: itemSort values 3, none and 7 sort to 3, 7, none; sortedBy is stable,
                // so ties keep repository order.
                it.customerId == customerId && it.minSaleQuantity == 0
            }?.itemSort ?: Int.MAX_VALUE)
        }
            .sortedBy { it.second }
            .map { it.first }
    }

    suspend fun getProductsByName(name: String, customerId: String): Result<List<ProductModel>> {
        val productsList = unloadingRepository.findProductsByName(name, customerId)
        val customerSpecificProducts = productsList.map { product ->
            product to product.prices.firstOrNull { it.customerId == customerId && it.minSaleQuantity == 0 }?.itemSort
        }
            .sortedWith(compareBy { it.second ?: Int.MAX_VALUE })
            .map { it.first }

        return if (customerSpecificProducts.isNotEmpty()) {
            Result.success(customerSpecificProducts)
        } else {
            Result.failure(Exception())
        }
    }
}

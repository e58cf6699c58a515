/*
 * Changes how many units of a product are recorded as unloaded for a route stop, and checks a
 * per-customer sale cap before saving. add and setQuantity follow one path: find the customer by
 * contact id, load that customer's prices, copy them onto the product, ask the repository for the
 * maximum sale quantity, reject counts above it, then write the new count. sub and remove write
 * without a price lookup or a cap check. unloadProduct attaches prices before it hands the product
 * to the repository.
 */
package com.velteza.multipackagedelivery.data.usecase.unloading

import com.velteza.multipackagedelivery.api.model.Price
import com.velteza.multipackagedelivery.api.model.ProductModel
import com.velteza.multipackagedelivery.api.repository.CustomerRepo
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository
import com.velteza.multipackagedelivery.data.repository.unloading.NoPricesForCustomer
import com.velteza.multipackagedelivery.data.usecase.price.LoadPricesForProductUseCase
import javax.inject.Inject

class ChangeUnloadedProductUseCase @Inject constructor(
    private val unloadingRepository: UnloadingProductRepository,
    private val findPricesUseCase: LoadPricesForProductUseCase,
    private val customerRepo: CustomerRepo
) {

    /**
     * Fails with NoPricesForCustomer when the contact has no customer record; otherwise the price
     * use case's own Result is returned unchanged.
     */
    private suspend fun getPricesForProduct(
        destinationContactId: Long,
        productModel: ProductModel
    ): Result<List<Price>> {
        val result = customerRepo.getCustomerByContactId(destinationContactId)

        val customer = result.getOrNull() ?: return Result.failure(NoPricesForCustomer())
        return findPricesUseCase(customer, productModel)
    }

    private fun setPricesToModel(productModel: ProductModel, prices: List<Price>): ProductModel {
        return productModel.copy(prices = prices)
    }

    suspend fun add(
        productModel: ProductModel,
        unloadedUuid: String,
        routeId: String,
        destinationId: String,
        destinationContactId: Long,
        maxQuantityPerItem: Int
    ): Result<Unit> {
        // The target is the stored count plus one; for example, a stored 3 becomes 4, which is
        // then compared against the cap.
        val quantity = unloadingRepository.getProductQuantity(
            productModel,
            unloadedUuid,
            routeId,
            destinationId
        ) + 1

        val prices = getPricesForProduct(destinationContactId, productModel)

        if (prices.isFailure) {
            // A price failure ends the call before any quantity is written.
            return Result.failure(prices.exceptionOrNull() ?: NoPricesForCustomer())
        }

        // The cap lookup and the saved record both receive this priced copy, not the caller's
        // model.
        val modelWithPrices = setPricesToModel(productModel, prices.getOrNull() ?: emptyList())

        val res = unloadingRepository.getMaxSaleQuantity(
            destinationContactId,
            modelWithPrices,
            maxQuantityPerItem
        )

        if (res.isFailure) {
            return Result.failure(
                res.exceptionOrNull() ?: RuntimeException("No max sale quantity")
            )
        }

        val maxSale = res.getOrNull() as Int

        // A count equal to the cap is allowed: with maxSale 4, a target of 4 is saved, and 5 fails
        // with MaxQuantityExceeded carrying 4.
        if (quantity > maxSale) {
            return Result.failure(MaxQuantityExceeded(maxSale))
        }

        unloadingRepository.updateUnloadedProductQuantity(
            modelWithPrices,
            unloadedUuid,
            routeId,
            destinationId,
            quantity
        )

        return Result.success(Unit)
    }

    /**
     * Deletes the record directly through the repository, with no price or cap checks and no
     * Result returned.
     */
    suspend fun remove(
        productModel: ProductModel,
        unloadedUuid: String,
        routeId: String,
        destinationId: String
    ) {
        unloadingRepository.removeUnloadedProduct(
            productModel,
            unloadedUuid,
            routeId,
            destinationId
        )
    }

    /**
     * Runs the same checks as add, but quantity is the absolute target supplied by the caller
     * instead of the stored count plus one, so only the upper cap is applied to it.
     */
    suspend fun setQuantity(
        quantity: Int,
        productModel: ProductModel,
        unloadedUuid: String,
        routeId: String,
        destinationId: String,
        destinationContactId: Long,
        maxQuantityPerItem: Int
    ): Result<Unit> {

        val prices = getPricesForProduct(destinationContactId, productModel)

        if (prices.isFailure) {
            return Result.failure(prices.exceptionOrNull() ?: NoPricesForCustomer())
        }

        val modelWithPrices = setPricesToModel(productModel, prices.getOrNull() ?: emptyList())

        val res = unloadingRepository.getMaxSaleQuantity(
            destinationContactId,
            modelWithPrices,
            maxQuantityPerItem
        )

        if (res.isFailure) {
            return Result.failure(
                res.exceptionOrNull() ?: RuntimeException("No max sale quantity")
            )
        }

        val maxSale = res.getOrNull() as Int

        if (quantity > maxSale) {
            return Result.failure(MaxQuantityExceeded(maxSale))
        }

        unloadingRepository.updateUnloadedProductQuantity(
            modelWithPrices,
            unloadedUuid,
            routeId,
            destinationId,
            quantity
        )

        return Result.success(Unit)
    }

    /**
     * Writes the stored count minus one directly, with no price lookup or cap check, and saves the
     * caller's model without refreshed prices.
     */
    suspend fun sub(
        productModel: ProductModel,
        unloadedUuid: String,
        routeId: String,
        destinationId: String
    ): Result<Unit> {
        val quantity = unloadingRepository.getProductQuantity(
            productModel,
            unloadedUuid,
            routeId,
            destinationId
        ) - 1

        unloadingRepository.updateUnloadedProductQuantity(
            productModel,
            unloadedUuid,
            routeId,
            destinationId,
            quantity
        )
        return Result.success(Unit)
    }

    /**
     * Only the price lookup can fail here; the outcome of the repository call is not inspected, so
     * success is returned once it completes.
     */
    suspend fun unloadProduct(
        productModel: ProductModel,
        routeId: String,
        destinationId: String,
        destinationContactId: Long
    ): Result<Unit> {
        val prices = getPricesForProduct(destinationContactId, productModel)

        if (prices.isFailure) {
            return Result.failure(prices.exceptionOrNull() ?: NoPricesForCustomer())
        }

        val modelWithPrices = setPricesToModel(productModel, prices.getOrNull() ?: emptyList())
        unloadingRepository.unloadProduct(
            modelWithPrices,
            routeId,
            destinationId
        )
        return Result.success(Unit)
    }

}

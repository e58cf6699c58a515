/*
 * Implements the unloading product repository on top of the product and customer DAOs. Product
 * rows, with their aliases and prices, are mapped into ProductModel values. Each unloaded item is
 * stored as its own row, keyed by route, destination and a random uuid. When unloaded items are
 * read, once or as a Flow, the quantities of all rows are first netted per product, and each row
 * is then priced at the customer tier that matches that net amount. Customer prices are found by
 * resolving the destination contact to a customer and then loading that customer's item prices.
 */
package com.velteza.multipackagedelivery.data.repository.unloading

import javax.inject.Inject
import com.velteza.multipackagedelivery.api.model.Price
import com.velteza.multipackagedelivery.api.model.ProductAlias
import com.velteza.multipackagedelivery.api.model.ProductId
import com.velteza.multipackagedelivery.api.model.ProductModel
import com.velteza.multipackagedelivery.api.model.UnloadedProductModel
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository
import com.velteza.multipackagedelivery.data.db.CustomerDao
import com.velteza.multipackagedelivery.data.db.ProductDao
import com.velteza.multipackagedelivery.data.db.entities.AliasEntity
import com.velteza.multipackagedelivery.data.db.entities.PriceEntity
import com.velteza.multipackagedelivery.data.db.entities.ProductEntity
import com.velteza.multipackagedelivery.data.db.entities.ProductWithAliases
import com.velteza.multipackagedelivery.data.db.entities.UnloadedProduct
import com.velteza.multipackagedelivery.data.db.entities.UnloadedProductEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import logging.AppLogger
import java.util.UUID
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

class UnloadingProductRepositoryImp @Inject constructor(
    private val productDao: ProductDao,
    private val customerDao: CustomerDao
) : UnloadingProductRepository {

    /**
     * Per-product totals built from every unloaded row of one item: positiveQuantity is the sum of
     * the quantities above zero, negativeQuantity is the sum of those below zero (so it is zero or
     * negative), and sum is the net of the two. The product and prices are taken from the first
     * row of the group.
     */
    private data class AggregatedUnloadedProduct(
        val product: ProductEntity,
        val sum: Int,
        val positiveQuantity: Int,
        val negativeQuantity: Int,
        val prices: List<PriceEntity>
    )

    /**
     * Convenience overload that unpacks a ProductWithAliases into the product, alias and price
     * lists taken by the full mapper below.
     */
    private fun mapProductEntityToModel(productEntity: ProductWithAliases): ProductModel {
        return mapProductEntityToModel(
            productEntity.product,
            productEntity.aliases,
            productEntity.prices
        )
    }

    /**
     * Builds a ProductModel from the entity's fields in constructor order and wraps the raw item
     * ids in ProductId. The prices attached here are the product row's own price entities, not the
     * customer price list used for tier pricing.
     */
    private fun mapProductEntityToModel(
        productEntity: ProductEntity,
        aliases: List<AliasEntity>,
        prices: List<PriceEntity>
    ): ProductModel {
        return ProductModel(
            ProductId(productEntity.itemId),
            productEntity.productCode,
            productEntity.displayName,
            productEntity.packagingShortName,
            productEntity.packagingFullName,
            productEntity.description,
            productEntity.itemCustomData,
            aliases.map {
                ProductAlias(
                    it.variantId,
                    ProductId(it.productId),
                    it.alias
                )
            },
            prices.map {
                mapPriceEntityToModel(it)
            },
        )
    }


    /**
     * Groups the rows by itemId and nets their quantities. For example, rows of 3, 2 and -2 give
     * positive 5 and negative -2. Then sum = |max(5,-2)| = 5 and diff = |min(5,-2)| = 2, so the
     * net is 3. With positive 1 and negative -4 the result is 1 - 4 = -3. Rows with no unloaded
     * record count as 0.
     */
    private fun aggregateUnloadedProducts(products: List<UnloadedProduct>): List<AggregatedUnloadedProduct> {
        return products.groupBy { it.product.itemId }
            .values
            .map {

                val positiveQuantity = it.sumOf { it.unloaded?.quantity?.takeIf { it > 0 } ?: 0 }
                val negativeQuantity = it.sumOf { it.unloaded?.quantity?.takeIf { it < 0 } ?: 0 }
                val sum = max(positiveQuantity, negativeQuantity).absoluteValue
                val diff = min(positiveQuantity, negativeQuantity).absoluteValue
                AggregatedUnloadedProduct(
                    it.first().product,
                    sum - diff,
                    positiveQuantity,
                    negativeQuantity,
                    it.first().prices
                )
            }
    }

    /**
     * Picks the price tier for a quantity. A quantity below the minimum tier's minSaleQuantity
     * takes the minimum tier, and one at or above the maximum tier's minSaleQuantity takes the
     * maximum tier. Otherwise the first tier whose half-open range [minSaleQuantity,
     * maxSaleQuantity) holds the quantity wins. For example, 12 matches [10,20) rather than
     * [1,10). If no range matches, it falls back to the minimum tier.
     */
    private fun getQuantityPrice(
        quantity: Int,
        prices: List<Price>,
    ): Price {
        val minPrice = ProductModel.getMinimumQuantityPrice(prices)
        val maxPrice = ProductModel.getMaximumQuantityPrice(prices)

        if (quantity < minPrice.minSaleQuantity) {
            return minPrice
        } else if (quantity >= maxPrice.minSaleQuantity) {
            return maxPrice
        }

        return prices.filter { quantity >= it.minSaleQuantity && quantity < it.maxSaleQuantity }
            .firstOrNull() ?: minPrice
    }

    private fun mapPriceEntityToModel(entity: PriceEntity): Price {
        return Price(
            entity.unitPrice,
            entity.productId,
            entity.customerId,
            entity.pricingListId,
            entity.minSaleQuantity,
            entity.maxSaleQuantity,
            entity.pricingModifierId,
            entity.itemSort
        )
    }

    /**
     * Passes sliceCount and the customer straight to the DAO and maps every returned row. An empty
     * result gives an empty list.
     */
    override suspend fun getAllProductsSlice(
        sliceCount: Int,
        customerId: String
    ): List<ProductModel> {
        val slice = productDao.getAllProductsWithAliasesForCustomer(sliceCount, customerId)
        return if (slice.isEmpty()) {
            emptyList()
        } else {
            slice.map(::mapProductEntityToModel)
        }
    }

    /**
     * When several products share the alias, only the first row in DAO order is returned. No match
     * gives null.
     */
    override suspend fun findProductByLabelCode(
        labelCode: String,
        customerId: String
    ): ProductModel? {
        val productsWithAliases =
            productDao.getProductsByAliasForCustomer(labelCode, customerId = customerId)
        return if (productsWithAliases.isEmpty()) {
            null
        } else {
            return mapProductEntityToModel(productsWithAliases.first())
        }
    }

    override suspend fun findProductById(id: ProductId): ProductModel? {
        val productWithAliases = productDao.getProductById(id.value)
        return productWithAliases?.let(::mapProductEntityToModel)
    }

    override suspend fun findProductsByName(
        name: String,
        customerId: String
    ): List<ProductModel> {
        // Matches products by alias for the customer. The name goes to the DAO unchanged, so any
        // partial-match rules belong to the DAO query.
        val products = productDao.searchProductsByAlias(name, customerId = customerId)
        return if (products.isEmpty()) {
            emptyList()
        } else {
            products.map(::mapProductEntityToModel)
        }
    }

    override suspend fun getUnloadedProducts(
        routeId: String,
        destinationId: String,
        destinationContactId: Long
    ): List<UnloadedProductModel> {
        val unloadedProducts = productDao.getUnloadedProducts(routeId, destinationId)
        return mapUnloadedItems(unloadedProducts, destinationContactId)
    }

    override fun observeUnloadedProducts(
        routeId: String,
        destinationId: String,
        destinationContactId: Long
    ): Flow<List<UnloadedProductModel>> {
        // The map step below runs again for every list the DAO emits. Each emission therefore
        // re-nets quantities and looks up customer prices for each row.
        AppLogger.tag("ErpDelivery").d("observeUnloadedProducts routeId $routeId $destinationId")
        return productDao.observeUnloadedProducts(routeId, destinationId)
            .map { unloadedProducts ->
                mapUnloadedItems(unloadedProducts, destinationContactId)
            }
    }

    /**
     * Nets quantities over all rows first, so every row of a product is priced at the same tier
     * taken from the absolute net amount, while each model keeps its own row quantity and uuid. A
     * row is dropped when it has no unloaded record, when its product has no prices of its own, or
     * when modifyPrice finds no customer prices.
     */
    private suspend fun mapUnloadedItems(
        items: List<UnloadedProduct>,
        destinationContactId: Long
    ): List<UnloadedProductModel> {
        val mergedAlgorithm = aggregateUnloadedProducts(items)
        return items
            .mapNotNull { unloadedProduct ->
                val unloaded = unloadedProduct.unloaded ?: return@mapNotNull null
                if (unloadedProduct.prices.isEmpty()) {
                    return@mapNotNull null
                }
                val mergedPrice =
                    mergedAlgorithm.firstOrNull { it.product.itemId == unloadedProduct.product.itemId }
                val unloadedQuantity = (if (unloaded.quantity >= 0) {
                    mergedPrice?.positiveQuantity
                } else {
                    mergedPrice?.negativeQuantity
                }) ?: unloaded.quantity
                modifyPrice(
                    mapProductEntityToModel(
                        unloadedProduct.product,
                        unloadedProduct.aliases,
                        unloadedProduct.prices
                    ),
                    aggregatedQuantity = (mergedPrice?.sum ?: unloaded.quantity).absoluteValue,
                    originalQuantity = unloaded.quantity,
                    destinationContactId = destinationContactId,
                    unloadedUuid = unloaded.uuid
                )
            }
    }


    /**
     * Returns -1 as a sentinel when no matching unloaded row exists, so callers must not read it
     * as a real quantity.
     */
    override suspend fun getProductQuantity(
        productModel: ProductModel,
        unloadedUuid: String,
        routeId: String,
        destinationId: String
    ): Int {
        return productDao.getUnloadedProduct(productModel.id.value, unloadedUuid, routeId, destinationId)
            ?.unloaded?.quantity ?: -1
    }

    override suspend fun removeUnloadedProduct(
        productModel: ProductModel,
        unloadedUuid: String,
        routeId: String,
        destinationId: String
    ) {
        // Deletes only the row that matches product, uuid, route and destination. When nothing
        // matches, the call does nothing.
        productDao.getUnloadedProduct(
            productId = productModel.id.value,
            uuid = unloadedUuid,
            routeId = routeId,
            destinationId = destinationId
        )?.unloaded?.let { unloaded ->
            productDao.deleteUnloadedProduct(unloaded)
        }
    }

    override suspend fun unloadProduct(
        productModel: ProductModel,
        routeId: String,
        destinationId: String
    ) {
        // Each call inserts a new row with quantity 1 and a fresh uuid instead of increasing an
        // existing row. Repeated scans of one product therefore add up as separate rows during
        // netting.
        productDao.addUnloadedProduct(
            UnloadedProductEntity(
                productId = productModel.id.value,
                quantity = 1,
                routeId = routeId,
                destinationId = destinationId,
                uuid = UUID.randomUUID().toString()
            )
        )
    }

    override suspend fun deleteUnloadedProducts(routeId: String, destinationId: Long) {
        productDao.deleteUnloadedProductsForDestination(routeId, destinationId)
    }

    /**
     * Sets the quantity of the row identified by uuid. If no such row exists, a new row is created
     * with a fresh uuid, so the caller's unloadedUuid is not kept in that case.
     */
    override suspend fun updateUnloadedProductQuantity(
        productModel: ProductModel,
        unloadedUuid: String,
        routeId: String,
        destinationId: String,
        newQuantity: Int
    ) {
        val unloaded = productDao.getUnloadedProduct(
            productId = productModel.id.value,
            uuid = unloadedUuid,
            routeId = routeId,
            destinationId = destinationId
        )
        // copy keeps the existing uuid, route and destination, so addUnloadedProduct receives the
        // same key with only the quantity changed.
        val previous = unloaded?.unloaded?.copy(
            quantity = newQuantity
        ) ?: UnloadedProductEntity(
            productId = productModel.id.value,
            quantity = newQuantity,
            routeId = routeId,
            destinationId = destinationId,
            uuid = UUID.randomUUID().toString()
        )
        productDao.addUnloadedProduct(previous)
    }

    /**
     * Fails with NoPricesForCustomer when the destination has no customer or no item prices.
     * Otherwise it returns the maxSaleQuantity of the maximum tier, and a value of 0 there is
     * replaced by maxQuantityPerItem.
     */
    override suspend fun getMaxSaleQuantity(
        destinationContactId: Long,
        productModel: ProductModel,
        maxQuantityPerItem: Int
    ): Result<Int> {

        val prices =
            getCustomerPriceList(destinationContactId, productModel = productModel)
        if (prices.isEmpty()) {
            return Result.failure(NoPricesForCustomer())
        } else {
            val maxSaleQuantity = ProductModel.getMaximumQuantityPrice(prices).maxSaleQuantity
            return Result.success(
                if (maxSaleQuantity != 0) {
                    maxSaleQuantity
                } else {
                    maxQuantityPerItem
                }
            )
        }
    }

    /**
     * Resolves the destination contact to its customer first. An unknown contact gives an empty
     * list instead of an error.
     */
    override suspend fun getCustomerPriceList(
        destinationContactId: Long,
        productModel: ProductModel
    ): List<Price> {
        val customer = customerDao.getCustomerByDestination(destinationContactId)
        return customer?.let { entity ->
            getItemPrices(entity.customerId, productModel.id.value)
        } ?: emptyList()
    }

    override suspend fun getItemPrices(customerId: String, itemId: String): List<Price> {
        val prices = productDao.getItemPrices(
            customerId = customerId,
            itemId = itemId
        )
        return prices.map {
            mapPriceEntityToModel(it)
        }

    }

    /**
     * Looks up the customer's price list and chooses the tier from the aggregated quantity. It
     * returns null when the customer has no prices, which removes the row from mapUnloadedItems'
     * result.
     */
    private suspend fun modifyPrice(
        productModel: ProductModel,
        aggregatedQuantity: Int,
        originalQuantity: Int,
        destinationContactId: Long,
        unloadedUuid: String
    ): UnloadedProductModel? {

        val prices = getCustomerPriceList(destinationContactId, productModel)
        return if (prices.isEmpty()) {
            null
        } else {
            val price = getQuantityPrice(aggregatedQuantity, prices)
            UnloadedProductModel(productModel, originalQuantity, price, unloadedUuid)
        }

    }


}

/*
 * Fetches product and price pages from the inventory API, maps their responses into domain models,
 * and writes products, aliases and prices into the local database through the DAO. The two public
 * price queries differ only in the filters they build, and both hand off to requestPrices, which
 * sends the page request and maps each row. A network failure comes back as Result.failure, while
 * a row missing a required field is dropped without failing the page. The persist methods work in
 * the other direction, turning domain models into entities before passing lists to the DAO.
 */
package com.velteza.multipackagedelivery.data.repository.products

import javax.inject.Inject
import com.velteza.multipackagedelivery.api.model.Customer
import com.velteza.multipackagedelivery.api.model.Price
import com.velteza.multipackagedelivery.api.model.ProductAlias
import com.velteza.multipackagedelivery.api.model.ProductId
import com.velteza.multipackagedelivery.api.model.ProductModel
import com.velteza.multipackagedelivery.api.repository.PricesChunk
import com.velteza.multipackagedelivery.api.repository.ProductChunk
import com.velteza.multipackagedelivery.api.repository.ProductsRepository
import com.velteza.multipackagedelivery.data.db.ProductDao
import com.velteza.multipackagedelivery.data.db.entities.AliasEntity
import com.velteza.multipackagedelivery.data.db.entities.PriceEntity
import com.velteza.multipackagedelivery.data.db.entities.ProductEntity
import com.velteza.multipackagedelivery.data.network.InventoryApi
import com.velteza.multipackagedelivery.data.network.data.GetPricesRequestBody
import com.velteza.multipackagedelivery.data.network.data.GetPricesRequestBodyFilters
import com.velteza.multipackagedelivery.data.network.data.PriceResponse
import com.velteza.multipackagedelivery.data.network.data.SearchItemsFilteredBody
import com.velteza.alvevik.core.network.utils.apiRequest
import logging.AppLogger

internal class ProductsRepositoryImpl @Inject constructor(
  private val inventoryApiClient: InventoryApi,
  private val dao: ProductDao
) : ProductsRepository {

  private fun mapPriceResponse(priceRsp: PriceResponse): Price? {
    val unitPrice = priceRsp.unitPrice
    val appliesToItemId = priceRsp.appliesToItemId
    val customerId = priceRsp.customerId
    val pricingListId = priceRsp.pricingListId
    val minimumSaleQuantity = priceRsp.minimumSaleQuantity
    val maximumSaleQuantity = priceRsp.maximumSaleQuantity
    val pricingModifierId = priceRsp.pricingModifierId
    val itemSort = priceRsp.itemSort

    // A row with no unitPrice, appliesToItemId or customerId yields null, so the caller's
    // mapNotNull drops it. Other missing fields fall back to an empty string or a zero quantity,
    // and itemSort passes through as it is, possibly null.
    return if (unitPrice == null || appliesToItemId == null || customerId == null) null
    else {
      Price(
        unitPrice = unitPrice,
        itemId = appliesToItemId,
        customerId = customerId,
        pricingListId = pricingListId ?: "",
        minSaleQuantity = minimumSaleQuantity ?: 0,
        maxSaleQuantity = maximumSaleQuantity ?: 0,
        pricingModifierId = pricingModifierId ?: "",
        itemSort = itemSort
      )
    }
  }

  /**
   * Shared by requestPricesChunk and requestPricesForItem, which differ only in the filters they
   * pass. currentChunk and chunkSize go into page and perPage unchanged, so their numbering
   * follows whatever the API uses.
   */
  private suspend fun requestPrices(
    chunkSize: Int,
    currentChunk: Int,
    filters: GetPricesRequestBodyFilters
  ): Result<PricesChunk> {
    val requestBody = GetPricesRequestBody(
      page = currentChunk,
      perPage = chunkSize,
      filters = filters
    )

    val result = apiRequest { inventoryApiClient.getPrices(requestBody) }
    if (result.isFailure) {
      // If the failed Result carries no exception, a generic RuntimeException is put in its place,
      // so the returned failure always holds one.
      return Result.failure(result.exceptionOrNull() ?: RuntimeException("Unknown error"))
    }

    val response = result.getOrNull()
    // A null body, total or item list gives a total of 0 and an empty list, not a failure. For
    // example, 3 items where one lacks customerId yield 2 prices, while total stays whatever the
    // server reported.
    val total = response?.total ?: 0
    val prices = response?.items?.mapNotNull { mapPriceResponse(it) } ?: emptyList()
    return Result.success(PricesChunk(prices, total))
  }

  override suspend fun getProductsChunk(
    chunkSize: Int,
    currentChunk: Int
  ): Result<ProductChunk> {
    val requestBody = SearchItemsFilteredBody(
      page = currentChunk,
      perPage = chunkSize
    )

    val result = apiRequest { inventoryApiClient.searchItemsFiltered(requestBody) }

    if (result.isFailure) {
      return Result.failure(result.exceptionOrNull() ?: RuntimeException("Unknown error"))
    }

    val response = result.getOrNull()
    val total = response?.total ?: 0
    // An item is kept only when itemId, displayName and description are all present. Missing
    // packaging names and internalIdentifier become empty strings, so those fields are never null
    // in the result.
    val products = response?.items?.mapNotNull { item ->
      // Aliases missing any of their identifiers are skipped
      val aliases = item.aliases.mapNotNull { alias ->
        val variantId = alias.itemIdentifierTypeVariantId
        val aliasItemId = alias.itemId
        val aliasName = alias.alias
        if (variantId != null && aliasItemId != null && aliasName != null) {
          ProductAlias(variantId, ProductId(aliasItemId), aliasName)
        } else {
          null
        }
      }
      val itemId = item.itemId
      val displayName = item.displayName
      val description = item.description
      val packagingShortName = item.packagingShortName ?: ""
      val packagingFullName = item.packagingFullName ?: ""
      val internalIdentifier = item.internalIdentifier ?: ""
      if (itemId != null && displayName != null && description != null) {
        // The final empty list means products built here carry no prices. Prices come only through
        // the separate price requests.
        ProductModel(
          ProductId(itemId),
          internalIdentifier,
          displayName,
          packagingShortName,
          packagingFullName,
          description,
          "",
          aliases,
          emptyList()
        )
      } else {
        null
      }
    } ?: emptyList()

    AppLogger.tag("ErpDelivery").log("res exception ${result.exceptionOrNull()}")
    return Result.success(ProductChunk(products, total))
  }

  override suspend fun requestPricesChunk(
    customers: List<Customer>,
    chunkSize: Int,
    currentChunk: Int
  ): Result<PricesChunk> {
    // All customers go into one filter, so a single page request covers every customer's prices.
    val customerIds = customers.map { it.id }

    val filters = GetPricesRequestBodyFilters(
      customerId = customerIds
    )

    return requestPrices(chunkSize, currentChunk, filters)
  }

  override suspend fun requestPricesForItem(
    itemId: String,
    customerId: String,
    chunkSize: Int,
    currentChunk: Int
  ): Result<PricesChunk> {
    // Narrows the query to one item for one customer, each wrapped in a one-element list because
    // the filter fields take lists.
    val filters = GetPricesRequestBodyFilters(
      customerId = listOf(customerId),
      itemId = listOf(itemId)
    )

    return requestPrices(chunkSize, currentChunk, filters)
  }

  /**
   * Deletes products first, then prices. This method makes no alias deletion call.
   */
  override suspend fun clearData() {
    dao.deleteProducts()
    dao.deletePrices()
  }

  override suspend fun deletePrices() {
    dao.deletePrices()
  }

  override suspend fun persistProducts(products: List<ProductModel>) {
    val aliases = mutableListOf<AliasEntity>()
    // Prices are collected here but only products and aliases are stored
    val prices = mutableListOf<PriceEntity>()
    // The map builds product entities and, as a side effect, fills the alias and price lists.
    // Every list is therefore complete before the first DAO call below.
    val items = products.map { product ->
      aliases.addAll(
        product.aliases.map { alias ->
          AliasEntity(
            alias = alias.name,
            productId = alias.productId.value,
            variantId = alias.id
          )
        }
      )
      prices.addAll(
        product.prices.map { price ->
          PriceEntity(
            productId = price.itemId,
            pricingListId = price.pricingListId,
            pricingModifierId = price.pricingModifierId,
            customerId = price.customerId,
            minSaleQuantity = price.minSaleQuantity,
            maxSaleQuantity = price.maxSaleQuantity,
            unitPrice = price.unitPrice
          )
        }
      )
      ProductEntity(
        itemId = product.id.value,
        displayName = product.name,
        description = product.description,
        productCode = product.productCode,
        itemCustomData = product.itemCustomData,
        packagingShortName = product.packagingShortName,
        packagingFullName = product.packagingFullName
      )
    }
    // Products are written before their aliases, and both are passed as whole lists in one call
    // each.
    dao.insertProducts(items)
    dao.insertAliases(aliases)
  }

  override suspend fun persistPrices(prices: List<Price>) {
    // Unlike the price mapping in persistProducts, this one also copies itemSort into the entity.
    val items = prices.map { price ->
      PriceEntity(
        productId = price.itemId,
        pricingListId = price.pricingListId,
        pricingModifierId = price.pricingModifierId,
        customerId = price.customerId,
        minSaleQuantity = price.minSaleQuantity,
        maxSaleQuantity = price.maxSaleQuantity,
        unitPrice = price.unitPrice,
        itemSort = price.itemSort
      )
    }
    // Goes through the DAO's upsertPricesSafely rather than a plain insert, so its handling of
    // rows that already exist is decided there.
    dao.upsertPricesSafely(items)
  }
}

/*
 * Room data access for the product catalogue: products, their aliases, per-customer prices, and
 * records of products unloaded at each route destination. Every query that returns
 * ProductWithAliases is marked @Transaction, so Room loads each product's related alias rows in
 * the same transaction as the parent query. Inserts use REPLACE, so a row whose key already exists
 * is replaced instead of failing. upsertPricesSafely is the one method with a body: it reads every
 * product id first and then inserts only the prices whose product is present.
 */
package com.velteza.multipackagedelivery.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.velteza.multipackagedelivery.data.db.entities.AliasEntity
import com.velteza.multipackagedelivery.data.db.entities.PriceEntity
import com.velteza.multipackagedelivery.data.db.entities.ProductEntity
import com.velteza.multipackagedelivery.data.db.entities.ProductWithAliases
import com.velteza.multipackagedelivery.data.db.entities.UnloadedProduct
import com.velteza.multipackagedelivery.data.db.entities.UnloadedProductEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductDao {

    /**
     * Returns the SQLite row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProduct(product: ProductEntity): Long

    @Delete
    suspend fun deleteProduct(product: ProductEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProducts(products: List<ProductEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAliases(aliases: List<AliasEntity>)

    /**
     * The limit counts product rows only; the aliases for each returned product are loaded on top
     * of it.
     */
    @Transaction
    @Query("SELECT * FROM products LIMIT :limit")
    suspend fun getAllProductsWithAliases(limit: Int): List<ProductWithAliases>

    // get product and its aliases for the current customer
    @Transaction
    @Query("""
        SELECT * FROM products 
            INNER JOIN aliases 
                ON products.id = aliases.product_id 
            WHERE aliases.customer_id = :customerId 
            GROUP BY products.id
            ORDER BY products.description
            LIMIT :limit
    """)
    /**
     * The inner join keeps only products with at least one alias for this customer and yields one
     * row per matching alias. GROUP BY products.id collapses those back to one row per product, so
     * a product with three aliases for the customer appears once and the limit counts products,
     * not aliases.
     */
    suspend fun getAllProductsWithAliasesForCustomer(limit: Int, customerId: String): List<ProductWithAliases>

    // Product by id
    @Transaction
    @Query("SELECT * FROM products WHERE id = :itemId")
    suspend fun getProductById(itemId: String): ProductWithAliases?

// Product by aliases (it makes for the current Customer)
    @Transaction
    @Query("""
        SELECT * FROM products 
            INNER JOIN aliases 
                ON products.id = aliases.product_id 
            WHERE aliases.alias = :alias 
                AND aliases.customer_id = :customerId
    """)
    /**
     * There is no grouping here, so a product appears once for every alias row of this customer
     * whose text equals the alias.
     */
    suspend fun getProductsByAliasForCustomer(alias: String, customerId: String): List<ProductWithAliases>

    // Delete
    @Query("DELETE FROM products")
    suspend fun deleteProducts()

    /**
     * Clears every price for every customer; products and aliases are left in place.
     */
    @Query("DELETE FROM prices")
    suspend fun deletePrices()

    @Query("SELECT id FROM products")
    suspend fun getAllProductIds(): List<String>

    /**
     * Keeps only the prices whose productId is an existing product id, so no stored price points
     * at a missing product. For example, with products {A, B} and prices for A and C, only the
     * price for A is written. An empty list, or one with no matching ids, ends in an insert of an
     * empty list.
     */
    suspend fun upsertPricesSafely(prices: List<PriceEntity>) {
        val ids = getAllProductIds().toSet()
        insertPrices(prices.filter { it.productId in ids })
    }


    // Prices
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPrices(aliases: List<PriceEntity>)

    /**
     * Returns every price row for the customer and item pair, or an empty list if there are none.
     */
    @Query("SELECT * FROM prices WHERE customerId = :customerId AND productId = :itemId")
    suspend fun getItemPrices(customerId: String, itemId: String): List<PriceEntity>

    // search by
    @Transaction
    @Query("""
        SELECT p.* 
          FROM products p 
         WHERE EXISTS ( 
               SELECT 1 
                 FROM aliases a 
                WHERE a.product_id = p.id 
                  AND a.customer_id = :customerId 
                  AND a.search_norm LIKE '%' || :partial || '%' 
         ) 
           OR (
                REPLACE(REPLACE(LOWER(p.barcode), ' ', ''), '-', '') 
                LIKE '%' || REPLACE(REPLACE(:partial, ' ', ''), '-', '') || '%'
         )
         ORDER BY --
               CASE WHEN REPLACE(REPLACE(LOWER(p.barcode), ' ', ''), '-', '') = --
                         REPLACE(REPLACE(LOWER(:partial), ' ', ''), '-', '') THEN 0 -- exact barcode first --
                    ELSE 1 END, --
               CASE WHEN p.description LIKE :partial || '%' THEN 0 -- starts with --
                    ELSE 1 END, --
               p.description --
        """
    )
    /**
     * A product matches if any alias of this customer has search_norm containing partial, or if
     * its barcode, lowercased with spaces and hyphens removed, contains partial with spaces and
     * hyphens removed. For example, partial "12-34" matches barcode "1234 5". Results come in this
     * order: an exact normalized barcode match first, then descriptions that start with partial,
     * then the rest by description. Any % or _ inside partial acts as a LIKE wildcard.
     */
    suspend fun searchProductsByAlias(partial: String, customerId: String): List<ProductWithAliases>

    // Delivered products in a destination

    // get already unloaded products list for a destination
    @Query("SELECT * FROM unloaded_products WHERE routeId = :routeId AND destinationId = :destinationId")
    fun getUnloadedProducts(routeId: String, destinationId: String): List<UnloadedProduct>

    /**
     * Unlike the one-shot read above, this Flow emits again whenever Room sees the
     * unloaded_products table change.
     */
    @Query("SELECT * FROM unloaded_products WHERE routeId = :routeId AND destinationId = :destinationId")
    fun observeUnloadedProducts(routeId: String, destinationId: String): Flow<List<UnloadedProduct>>

    // Unload a product
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addUnloadedProduct(product: UnloadedProductEntity)

    // Get one unloaded product
    @Query(
        "SELECT * FROM unloaded_products WHERE productId = :productId " +
                "AND uuid = :uuid AND routeId = :routeId AND destinationId = :destinationId"
    )
    /**
     * Returns null when no row matches all four of product, uuid, route and destination.
     */
    suspend fun getUnloadedProduct(productId: String, uuid: String, routeId: String, destinationId: String): UnloadedProduct?

    @Delete
    suspend fun deleteUnloadedProduct(product: UnloadedProductEntity)

    /**
     * Removes every unloaded record for the route and destination pair in one statement.
     */
    @Query("DELETE FROM unloaded_products WHERE routeId = :routeId AND destinationId = :destinationId")
    suspend fun deleteUnloadedProductsForDestination(routeId: String, destinationId: Long)
}

/*
 * Implements the ProductDao contract for a RoomDatabase, using hand-written SQL over the products,
 * aliases, prices and unloaded_product tables. Write methods send entities through adapters that
 * are built once in init. Each adapter pairs a fixed SQL statement with a bind routine that fills
 * its numbered parameters from entity fields. Read methods first run a product query and collect
 * the item_id of every row into two maps. The private fetch helpers then fill those maps from
 * aliases and prices, and a second pass over the same rows builds the results. Relation-bearing
 * reads run in a read-only transaction on one connection, so products, aliases and prices come
 * from one consistent view, and the flow variant reruns whenever any of the four tables changes.
 */
package com.velteza.multipackagedelivery.data.db

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase

import com.velteza.multipackagedelivery.data.db.entities.AliasEntity
import com.velteza.multipackagedelivery.data.db.entities.PriceEntity
import com.velteza.multipackagedelivery.data.db.entities.ProductEntity
import com.velteza.multipackagedelivery.data.db.entities.ProductWithAliases
import com.velteza.multipackagedelivery.data.db.entities.UnloadedProduct
import com.velteza.multipackagedelivery.data.db.entities.UnloadedProductEntity

import androidx.room.coroutines.createFlow

import kotlin.collections.getValue
import kotlin.reflect.KClass

import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

/**
 * Implements ProductDao over the given RoomDatabase. Every adapter field is assigned once in init
 * and reused by each call. Each public method gets its own connection through performSuspending,
 * performBlocking, createFlow or performInTransactionSuspending, and none of them holds a
 * connection between calls.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ProductDao_Impl(
  private val __db: RoomDatabase,
) : ProductDao {
  /**
   * Writes a full products row with INSERT OR REPLACE, so a row that clashes on a key is removed
   * and a new one written in its place rather than updated; used only by insertProduct.
   */
  private val __productInsertAdapter: EntityInsertAdapter<ProductEntity>

  /**
   * Insert-or-replace adapter for aliases rows, applied by insertAliases to each element of its
   * list.
   */
  private val __aliasInsertAdapter: EntityInsertAdapter<AliasEntity>

  /**
   * Insert-or-replace adapter for unloaded_product rows, used by addUnloadedProduct.
   */
  private val __unloadedProductInsertAdapter: EntityInsertAdapter<UnloadedProductEntity>

  /**
   * Deletes one products row matched only by the entity's id; the entity's other fields play no
   * part in the match.
   */
  private val __productDeleteAdapter: EntityDeleteOrUpdateAdapter<ProductEntity>

  /**
   * Id-only delete for unloaded_product rows, used by deleteUnloadedProduct.
   */
  private val __unloadedProductDeleteAdapter: EntityDeleteOrUpdateAdapter<UnloadedProductEntity>

  /**
   * Upsert pair for products, used by insertProducts. A plain INSERT is tried first. When it fails
   * on a unique or primary key conflict, the UPDATE keyed by id runs instead, so an existing row
   * is changed in place instead of being deleted and written again.
   */
  private val __upsertAdapterOfProductEntity: EntityUpsertAdapter<ProductEntity>

  /**
   * Upsert pair for prices, used by insertPrices. It falls back from insert to update in the same
   * way as the product pair, and it binds the nullable item_sort as NULL when absent.
   */
  private val __upsertAdapterOfPriceEntity: EntityUpsertAdapter<PriceEntity>
  /**
   * Builds every adapter before any DAO method can run. Each adapter supplies its SQL text and a
   * bind routine, and the routine's parameter numbers must stay in step with the column order
   * written in that SQL.
   */
  init {
    this.__productInsertAdapter = object : EntityInsertAdapter<ProductEntity>() {
      // nullif(?, 0) turns an id of 0 into NULL, so an entity created with id 0 never writes a
      // literal 0 key. Any other id, for example 42, is written as given and replaces a row that
      // already holds that key.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `products` (`id`,`item_id`,`display_name`,`description`,`item_custom_data`,`packaging_short_name`,`packaging_full_name`,`product_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProductEntity) {
        // Parameter 1 feeds the nullif in the VALUES list, and parameters 2 to 8 follow the column
        // list in order. Adding or moving a column therefore means changing the SQL and these
        // indexes together.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.itemId)
        statement.bindText(3, entity.displayName)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.itemCustomData)
        statement.bindText(6, entity.packagingShortName)
        statement.bindText(7, entity.packagingFullName)
        statement.bindText(8, entity.productCode)
      }
    }
    // Aliases follow the same id rule as the product insert: an alias id of 0 becomes NULL.
    // Parameter 3 carries the entity's variantId into the item_identifier_type_variant_id column.
    this.__aliasInsertAdapter = object : EntityInsertAdapter<AliasEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `aliases` (`id`,`product_id`,`item_identifier_type_variant_id`,`alias`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AliasEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.productId)
        statement.bindText(3, entity.variantId)
        statement.bindText(4, entity.alias)
      }
    }
    // Unloaded rows use the same rule that turns an id of 0 into NULL. A row that clashes with an
    // existing key is replaced as a whole, quantity included.
    this.__unloadedProductInsertAdapter = object : EntityInsertAdapter<UnloadedProductEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `unloaded_product` (`id`,`product_id`,`route_id`,`destination_id`,`quantity`,`uuid`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UnloadedProductEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.productId)
        statement.bindText(3, entity.routeId)
        statement.bindText(4, entity.destinationId)
        // quantity is an Int widened to Long for binding, so every Int value is stored exactly.
        statement.bindLong(5, entity.quantity.toLong())
        statement.bindText(6, entity.uuid)
      }
    }
    // handle binds the entity's id into the WHERE clause. An id with no matching row deletes
    // nothing and is not an error at the SQL level.
    this.__productDeleteAdapter = object : EntityDeleteOrUpdateAdapter<ProductEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `products` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProductEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // Deletes a single unloaded_product row by id; deleteUnloadedProductsForDestination removes
    // rows by route and destination instead.
    this.__unloadedProductDeleteAdapter = object : EntityDeleteOrUpdateAdapter<UnloadedProductEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `unloaded_product` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: UnloadedProductEntity) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // Insert half of the product upsert. Unlike the insert adapter above it has no OR REPLACE, so
    // a key clash surfaces as a constraint error, which the upsert adapter turns into the UPDATE
    // below.
    this.__upsertAdapterOfProductEntity = EntityUpsertAdapter<ProductEntity>(object : EntityInsertAdapter<ProductEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `products` (`id`,`item_id`,`display_name`,`description`,`item_custom_data`,`packaging_short_name`,`packaging_full_name`,`product_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProductEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.itemId)
        statement.bindText(3, entity.displayName)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.itemCustomData)
        statement.bindText(6, entity.packagingShortName)
        statement.bindText(7, entity.packagingFullName)
        statement.bindText(8, entity.productCode)
      }
    }, object : EntityDeleteOrUpdateAdapter<ProductEntity>() {
      // Update half of the product upsert: it rewrites every column, id included, on the row whose
      // id equals the entity's id.
      protected override fun createQuery(): String =
          "UPDATE `products` SET `id` = ?,`item_id` = ?,`display_name` = ?,`description` = ?,`item_custom_data` = ?,`packaging_short_name` = ?,`packaging_full_name` = ?,`product_code` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProductEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.itemId)
        statement.bindText(3, entity.displayName)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.itemCustomData)
        statement.bindText(6, entity.packagingShortName)
        statement.bindText(7, entity.packagingFullName)
        statement.bindText(8, entity.productCode)
        // Parameter 9 repeats the id for the WHERE clause. With id 7 the statement sets id = 7 and
        // matches WHERE id = 7, so the key itself never changes.
        statement.bindLong(9, entity.id.toLong())
      }
    })
    // Insert half of the price upsert. Its nine bind slots follow the column list, with unit_price
    // bound as a Double and both sale quantities widened from Int.
    this.__upsertAdapterOfPriceEntity = EntityUpsertAdapter<PriceEntity>(object : EntityInsertAdapter<PriceEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `prices` (`id`,`product_id`,`pricing_list_id`,`pricing_modifier_id`,`customer_id`,`minimum_sale_quantity`,`maximum_sale_quantity`,`unit_price`,`item_sort`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PriceEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.productId)
        statement.bindText(3, entity.pricingListId)
        statement.bindText(4, entity.pricingModifierId)
        statement.bindText(5, entity.customerId)
        statement.bindLong(6, entity.minSaleQuantity.toLong())
        statement.bindLong(7, entity.maxSaleQuantity.toLong())
        statement.bindDouble(8, entity.unitPrice)
        // item_sort is the only nullable price column. A null value goes to bindNull and a number
        // goes to bindLong, so a missing sort order stays NULL instead of becoming 0.
        val _tmpItemSort: Int? = entity.itemSort
        if (_tmpItemSort == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpItemSort.toLong())
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<PriceEntity>() {
      // Update half of the price upsert: it matches on id alone and rewrites all nine columns.
      protected override fun createQuery(): String =
          "UPDATE `prices` SET `id` = ?,`product_id` = ?,`pricing_list_id` = ?,`pricing_modifier_id` = ?,`customer_id` = ?,`minimum_sale_quantity` = ?,`maximum_sale_quantity` = ?,`unit_price` = ?,`item_sort` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PriceEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.productId)
        statement.bindText(3, entity.pricingListId)
        statement.bindText(4, entity.pricingModifierId)
        statement.bindText(5, entity.customerId)
        statement.bindLong(6, entity.minSaleQuantity.toLong())
        statement.bindLong(7, entity.maxSaleQuantity.toLong())
        statement.bindDouble(8, entity.unitPrice)
        val _tmpItemSort: Int? = entity.itemSort
        if (_tmpItemSort == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpItemSort.toLong())
        }
        // Parameter 10 is the WHERE id, a second binding of the same id that fills slot 1.
        statement.bindLong(10, entity.id.toLong())
      }
    })
  }

  /**
   * Fills the caller's map in place. Each key is a product item_id, and its value is the list that
   * receives every aliases row whose product_id equals that key. Callers must put an empty list
   * under each key first. Rows whose key is not in the map add nothing, and a key with no alias
   * rows keeps its empty list.
   */
  private fun fetchAliasesByProductId(connection: SQLiteConnection, _map: ArrayMap<String, MutableList<AliasEntity>>) {
    val _mapKeySet: Set<String> = _map.keys
    // With no keys there is nothing to match, so no statement is prepared and the caller's map is
    // left unchanged.
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks
    if (_map.size > 999) {
      // Splits the map into smaller maps of up to 999 keys and runs this method on each. The
      // smaller maps hold the same list objects as the caller's map, so results still land where
      // the caller reads them. For example, 2,500 keys become three queries of 999, 999 and 502
      // keys.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        fetchAliasesByProductId(connection, _tmpMap)
      }
      return
    }
    // Adds one placeholder per key, so with keys A, B and C the SQL ends in IN (?,?,?).
    val _stmtSQL: String = buildString {
      append("SELECT `id`,`product_id`,`item_identifier_type_variant_id`,`alias` FROM `aliases` WHERE `product_id` IN (")
      val _inputSize: Int = _mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = connection.prepare(_stmtSQL)
    // SQLite numbers parameters from 1. Keys are bound in the key set's iteration order, which
    // only has to match the placeholder count, not any row order.
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // getColumnIndex returns -1 when the result has no product_id column. In that case every
      // list stays as it is, and the finally block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "product_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // The row's product_id selects the list to append to, so each alias goes to the product it
        // belongs to.
        val _tmpRelation: MutableList<AliasEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: AliasEntity
          val _tmpId: Int
          // Fields are read by fixed positions 0 to 3, which match the SELECT column order written
          // above; they are not looked up by name.
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(1)
          val _tmpVariantId: String
          _tmpVariantId = _stmt.getText(2)
          val _tmpAlias: String
          _tmpAlias = _stmt.getText(3)
          _item_1 = AliasEntity(_tmpId,_tmpProductId,_tmpVariantId,_tmpAlias)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // Closing in finally releases the prepared statement whether the loop finishes, returns
      // early or throws.
      _stmt.close()
    }
  }

  /**
   * Follows the same contract as fetchAliasesByProductId, but for prices rows. Each item_id key
   * collects every price for that product across all customers, because this query filters only by
   * product_id and never by customer_id.
   */
  private fun fetchPricesByProductId(connection: SQLiteConnection, _map: ArrayMap<String, MutableList<PriceEntity>>) {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks
    if (_map.size > 999) {
      // Uses the same 999-key chunking as the alias fetch, with every chunk sharing the caller's
      // lists.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        fetchPricesByProductId(connection, _tmpMap)
      }
      return
    }
    val _stmtSQL: String = buildString {
      append("SELECT `id`,`product_id`,`pricing_list_id`,`pricing_modifier_id`,`customer_id`,`minimum_sale_quantity`,`maximum_sale_quantity`,`unit_price`,`item_sort` FROM `prices` WHERE `product_id` IN (")
      val _inputSize: Int = _mapKeySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = connection.prepare(_stmtSQL)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "product_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<PriceEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: PriceEntity
          val _tmpId: Int
          // Positions 0 to 8 follow the SELECT list above. The two sale quantities are narrowed
          // from Long with toInt, so values outside the Int range would wrap.
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(1)
          val _tmpPricingListId: String
          _tmpPricingListId = _stmt.getText(2)
          val _tmpPricingModifierId: String
          _tmpPricingModifierId = _stmt.getText(3)
          val _tmpCustomerId: String
          _tmpCustomerId = _stmt.getText(4)
          val _tmpMinSaleQuantity: Int
          _tmpMinSaleQuantity = _stmt.getLong(5).toInt()
          val _tmpMaxSaleQuantity: Int
          _tmpMaxSaleQuantity = _stmt.getLong(6).toInt()
          val _tmpUnitPrice: Double
          _tmpUnitPrice = _stmt.getDouble(7)
          // A NULL item_sort is read back as null rather than 0, mirroring how the upsert adapters
          // bind it.
          val _tmpItemSort: Int?
          if (_stmt.isNull(8)) {
            _tmpItemSort = null
          } else {
            _tmpItemSort = _stmt.getLong(8).toInt()
          }
          _item_1 = PriceEntity(_tmpId,_tmpProductId,_tmpPricingListId,_tmpPricingModifierId,_tmpCustomerId,_tmpMinSaleQuantity,_tmpMaxSaleQuantity,_tmpUnitPrice,_tmpItemSort)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the row id that SQLite reports for the insert. Because the statement is INSERT OR
   * REPLACE, a key clash still yields the id of the newly written row. Runs as a write inside a
   * transaction.
   */
  public override suspend fun insertProduct(product: ProductEntity): Long = performSuspending(__db, false, true) { _connection ->
    __productInsertAdapter.insertAndReturnId(_connection, product)
  }

  /**
   * Writes one unloaded record in a write transaction; a record whose key already exists replaces
   * the old row.
   */
  public override suspend fun addUnloadedProduct(product: UnloadedProductEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __unloadedProductInsertAdapter.insert(_connection, product)
  }

  /**
   * Writes all aliases in the list inside one write transaction, so a failure part-way leaves none
   * of them stored. An empty list writes nothing.
   */
  public override suspend fun insertAliases(aliases: List<AliasEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __aliasInsertAdapter.insert(_connection, aliases)
  }

  /**
   * Upserts every PriceEntity in the list within one write transaction, so a failure on any
   * element rolls back the whole batch.
   */
  public override suspend fun insertPrices(aliases: List<PriceEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPriceEntity.upsert(_connection, aliases)
  }

  /**
   * Removes every products row with one DELETE that has no WHERE clause. The affected-row count is
   * not returned, so the caller cannot learn how many rows were removed.
   */
  public override suspend fun deleteProducts() {
    val _methodBlockResult: Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE from products")
      try {
        // A DELETE yields no result rows, so a single step runs it to completion.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
    return _methodBlockResult
  }

  /**
   * Removes every prices row with one unconditional DELETE inside a write transaction.
   */
  public override suspend fun deletePrices() {
    val _methodBlockResult: Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE from prices")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
    return _methodBlockResult
  }

  /**
   * Deletes by id through the delete adapter. The affected-row count from handle is dropped
   * because the method returns Unit.
   */
  public override suspend fun deleteProduct(product: ProductEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __productDeleteAdapter.handle(_connection, product)
  }

  /**
   * Removes one unloaded record by its id in a write transaction.
   */
  public override suspend fun deleteUnloadedProduct(product: UnloadedProductEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __unloadedProductDeleteAdapter.handle(_connection, product)
  }

  /**
   * Returns products that have at least one price row for customerId and at least one alias
   * exactly equal to alias, ordered by product_code descending. Each result carries all of that
   * product's aliases and all of its prices, not only the ones that made it match.
   */
  public override suspend fun getProductsByAliasForCustomer(alias: String, customerId: String): List<ProductWithAliases> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |
        |    SELECT * FROM products
        |    WHERE item_id IN (
        |        SELECT product_id FROM prices
        |        WHERE customer_id = ?
        |    )
        |    AND item_id IN (
        |        SELECT product_id FROM aliases
        |        WHERE alias = ?
        |    )
        |    ORDER BY product_code DESC
        |
        """.trimMargin()
    // The statement is prepared once and stepped through twice: first to collect keys, then, after
    // a reset, to build the results.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Parameter 1 is the customer_id in the first subquery and parameter 2 is the alias in the
      // second, matching the order of the ? marks in the SQL.
      _stmt.bindText(_argIndex, customerId)
      _argIndex = 2
      _stmt.bindText(_argIndex, alias)
      // Columns are looked up by name because the query uses SELECT *; a missing column throws
      // here, before any row is read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfItemCustomData: Int = getColumnIndexOrThrow(_stmt, "item_custom_data")
      val _columnIndexOfPackagingShortName: Int = getColumnIndexOrThrow(_stmt, "packaging_short_name")
      val _columnIndexOfPackagingFullName: Int = getColumnIndexOrThrow(_stmt, "packaging_full_name")
      val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
      // Both maps are keyed by item_id and are filled later from aliases and prices. They are kept
      // separate so that each fetch helper works on its own lists.
      val _collectionaliases: ArrayMap<String, MutableList<AliasEntity>> = ArrayMap<String, MutableList<AliasEntity>>()
      val _collectionpricingList: ArrayMap<String, MutableList<PriceEntity>> = ArrayMap<String, MutableList<PriceEntity>>()
      // First pass: register an empty list for each distinct item_id. For example, three rows with
      // item_ids X, Y, X leave two keys, X and Y, in each map.
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionaliases.containsKey(_tmpKey)) {
          _collectionaliases.put(_tmpKey, ArrayList<AliasEntity>())
        }
        val _tmpKey_1: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionpricingList.containsKey(_tmpKey_1)) {
          _collectionpricingList.put(_tmpKey_1, ArrayList<PriceEntity>())
        }
      }
      // reset rewinds the statement to before its first row and keeps the bound parameters, so the
      // second pass steps over the same rows within the same transaction.
      _stmt.reset()
      // Relations are loaded between the two passes, on the same connection, so every list is
      // complete before any result object is built.
      fetchAliasesByProductId(_connection, _collectionaliases)
      fetchPricesByProductId(_connection, _collectionpricingList)
      val _result: MutableList<ProductWithAliases> = ArrayList<ProductWithAliases>()
      // Second pass: turn each row into a ProductWithAliases, keeping the query's order.
      while (_stmt.step()) {
        val _item: ProductWithAliases
        val _tmpProduct: ProductEntity
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpItemId: String
        _tmpItemId = _stmt.getText(_columnIndexOfItemId)
        val _tmpDisplayName: String
        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpItemCustomData: String
        _tmpItemCustomData = _stmt.getText(_columnIndexOfItemCustomData)
        val _tmpPackagingShortName: String
        _tmpPackagingShortName = _stmt.getText(_columnIndexOfPackagingShortName)
        val _tmpPackagingFullName: String
        _tmpPackagingFullName = _stmt.getText(_columnIndexOfPackagingFullName)
        val _tmpProductCode: String
        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
        _tmpProduct = ProductEntity(_tmpId,_tmpItemId,_tmpDisplayName,_tmpDescription,_tmpItemCustomData,_tmpPackagingShortName,_tmpPackagingFullName,_tmpProductCode)
        val _tmpAliasesCollection: MutableList<AliasEntity>
        val _tmpKey_2: String = _stmt.getText(_columnIndexOfItemId)
        // getValue cannot miss here, because the first pass put every item_id into both maps. Rows
        // that repeat an item_id receive the same list instance, not a copy.
        _tmpAliasesCollection = _collectionaliases.getValue(_tmpKey_2)
        val _tmpPricesCollection: MutableList<PriceEntity>
        val _tmpKey_3: String = _stmt.getText(_columnIndexOfItemId)
        _tmpPricesCollection = _collectionpricingList.getValue(_tmpKey_3)
        _item = ProductWithAliases(_tmpProduct,_tmpAliasesCollection,_tmpPricesCollection)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Case-insensitive substring search. A product qualifies when it has a price for customerId and
   * either one of its aliases or its display_name contains partial. For partial "mil", an alias
   * "Milk 1L" matches because both sides pass through LOWER. A % or _ inside partial acts as a
   * LIKE wildcard. An empty partial gives the pattern %%, which matches any non-NULL alias or
   * display_name.
   */
  public override suspend fun searchProductsByAlias(partial: String, customerId: String): List<ProductWithAliases> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |
        |    SELECT * FROM products
        |    WHERE item_id IN (
        |        SELECT product_id FROM prices
        |        WHERE customer_id = ?
        |    )
        |    AND (
        |        item_id IN (
        |            SELECT product_id FROM aliases
        |            WHERE LOWER(alias) LIKE LOWER('%' || ? || '%')
        |        )
        |        OR LOWER(display_name) LIKE LOWER('%' || ? || '%')
        |    )
        |    ORDER BY product_code DESC
        |
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, customerId)
      _argIndex = 2
      // The same partial is bound twice: slot 2 serves the alias subquery and slot 3 the
      // display_name test.
      _stmt.bindText(_argIndex, partial)
      _argIndex = 3
      _stmt.bindText(_argIndex, partial)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfItemCustomData: Int = getColumnIndexOrThrow(_stmt, "item_custom_data")
      val _columnIndexOfPackagingShortName: Int = getColumnIndexOrThrow(_stmt, "packaging_short_name")
      val _columnIndexOfPackagingFullName: Int = getColumnIndexOrThrow(_stmt, "packaging_full_name")
      val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
      val _collectionaliases: ArrayMap<String, MutableList<AliasEntity>> = ArrayMap<String, MutableList<AliasEntity>>()
      val _collectionpricingList: ArrayMap<String, MutableList<PriceEntity>> = ArrayMap<String, MutableList<PriceEntity>>()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionaliases.containsKey(_tmpKey)) {
          _collectionaliases.put(_tmpKey, ArrayList<AliasEntity>())
        }
        val _tmpKey_1: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionpricingList.containsKey(_tmpKey_1)) {
          _collectionpricingList.put(_tmpKey_1, ArrayList<PriceEntity>())
        }
      }
      _stmt.reset()
      fetchAliasesByProductId(_connection, _collectionaliases)
      fetchPricesByProductId(_connection, _collectionpricingList)
      val _result: MutableList<ProductWithAliases> = ArrayList<ProductWithAliases>()
      while (_stmt.step()) {
        val _item: ProductWithAliases
        val _tmpProduct: ProductEntity
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpItemId: String
        _tmpItemId = _stmt.getText(_columnIndexOfItemId)
        val _tmpDisplayName: String
        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpItemCustomData: String
        _tmpItemCustomData = _stmt.getText(_columnIndexOfItemCustomData)
        val _tmpPackagingShortName: String
        _tmpPackagingShortName = _stmt.getText(_columnIndexOfPackagingShortName)
        val _tmpPackagingFullName: String
        _tmpPackagingFullName = _stmt.getText(_columnIndexOfPackagingFullName)
        val _tmpProductCode: String
        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
        _tmpProduct = ProductEntity(_tmpId,_tmpItemId,_tmpDisplayName,_tmpDescription,_tmpItemCustomData,_tmpPackagingShortName,_tmpPackagingFullName,_tmpProductCode)
        val _tmpAliasesCollection: MutableList<AliasEntity>
        val _tmpKey_2: String = _stmt.getText(_columnIndexOfItemId)
        _tmpAliasesCollection = _collectionaliases.getValue(_tmpKey_2)
        val _tmpPricesCollection: MutableList<PriceEntity>
        val _tmpKey_3: String = _stmt.getText(_columnIndexOfItemId)
        _tmpPricesCollection = _collectionpricingList.getValue(_tmpKey_3)
        _item = ProductWithAliases(_tmpProduct,_tmpAliasesCollection,_tmpPricesCollection)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns products priced for customerId, at most limit of them, ordered by product_code
   * descending. LIMIT applies after ordering, so limit 20 returns the first 20 codes in that
   * order. In SQLite a negative limit means no limit, and a limit of 0 returns an empty list.
   */
  public override suspend fun getAllProductsWithAliasesForCustomer(limit: Int, customerId: String):
      List<ProductWithAliases> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |
        |        SELECT * FROM products 
        |    WHERE item_id IN (
        |        SELECT product_id FROM prices
        |        WHERE customer_id=?
        |    )
        |    ORDER BY product_code DESC
        |    LIMIT ?
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, customerId)
      _argIndex = 2
      // limit is widened to Long for the LIMIT placeholder, which comes after the customer id in
      // the SQL.
      _stmt.bindLong(_argIndex, limit.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfItemCustomData: Int = getColumnIndexOrThrow(_stmt, "item_custom_data")
      val _columnIndexOfPackagingShortName: Int = getColumnIndexOrThrow(_stmt, "packaging_short_name")
      val _columnIndexOfPackagingFullName: Int = getColumnIndexOrThrow(_stmt, "packaging_full_name")
      val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
      val _collectionaliases: ArrayMap<String, MutableList<AliasEntity>> = ArrayMap<String, MutableList<AliasEntity>>()
      val _collectionpricingList: ArrayMap<String, MutableList<PriceEntity>> = ArrayMap<String, MutableList<PriceEntity>>()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionaliases.containsKey(_tmpKey)) {
          _collectionaliases.put(_tmpKey, ArrayList<AliasEntity>())
        }
        val _tmpKey_1: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionpricingList.containsKey(_tmpKey_1)) {
          _collectionpricingList.put(_tmpKey_1, ArrayList<PriceEntity>())
        }
      }
      _stmt.reset()
      fetchAliasesByProductId(_connection, _collectionaliases)
      fetchPricesByProductId(_connection, _collectionpricingList)
      val _result: MutableList<ProductWithAliases> = ArrayList<ProductWithAliases>()
      while (_stmt.step()) {
        val _item: ProductWithAliases
        val _tmpProduct: ProductEntity
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpItemId: String
        _tmpItemId = _stmt.getText(_columnIndexOfItemId)
        val _tmpDisplayName: String
        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpItemCustomData: String
        _tmpItemCustomData = _stmt.getText(_columnIndexOfItemCustomData)
        val _tmpPackagingShortName: String
        _tmpPackagingShortName = _stmt.getText(_columnIndexOfPackagingShortName)
        val _tmpPackagingFullName: String
        _tmpPackagingFullName = _stmt.getText(_columnIndexOfPackagingFullName)
        val _tmpProductCode: String
        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
        _tmpProduct = ProductEntity(_tmpId,_tmpItemId,_tmpDisplayName,_tmpDescription,_tmpItemCustomData,_tmpPackagingShortName,_tmpPackagingFullName,_tmpProductCode)
        val _tmpAliasesCollection: MutableList<AliasEntity>
        val _tmpKey_2: String = _stmt.getText(_columnIndexOfItemId)
        _tmpAliasesCollection = _collectionaliases.getValue(_tmpKey_2)
        val _tmpPricesCollection: MutableList<PriceEntity>
        val _tmpKey_3: String = _stmt.getText(_columnIndexOfItemId)
        _tmpPricesCollection = _collectionpricingList.getValue(_tmpKey_3)
        _item = ProductWithAliases(_tmpProduct,_tmpAliasesCollection,_tmpPricesCollection)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Works like the customer variant but without the price filter: it returns the first limit
   * products by product_code descending, each with all of its aliases and prices.
   */
  public override suspend fun getAllProductsWithAliases(limit: Int): List<ProductWithAliases> = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM products ORDER BY product_code DESC LIMIT ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // This query has a single parameter, the LIMIT value; the same negative and zero rules
      // apply.
      _stmt.bindLong(_argIndex, limit.toLong())
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfItemCustomData: Int = getColumnIndexOrThrow(_stmt, "item_custom_data")
      val _columnIndexOfPackagingShortName: Int = getColumnIndexOrThrow(_stmt, "packaging_short_name")
      val _columnIndexOfPackagingFullName: Int = getColumnIndexOrThrow(_stmt, "packaging_full_name")
      val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
      val _collectionaliases: ArrayMap<String, MutableList<AliasEntity>> = ArrayMap<String, MutableList<AliasEntity>>()
      val _collectionpricingList: ArrayMap<String, MutableList<PriceEntity>> = ArrayMap<String, MutableList<PriceEntity>>()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionaliases.containsKey(_tmpKey)) {
          _collectionaliases.put(_tmpKey, ArrayList<AliasEntity>())
        }
        val _tmpKey_1: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionpricingList.containsKey(_tmpKey_1)) {
          _collectionpricingList.put(_tmpKey_1, ArrayList<PriceEntity>())
        }
      }
      _stmt.reset()
      fetchAliasesByProductId(_connection, _collectionaliases)
      fetchPricesByProductId(_connection, _collectionpricingList)
      val _result: MutableList<ProductWithAliases> = ArrayList<ProductWithAliases>()
      while (_stmt.step()) {
        val _item: ProductWithAliases
        val _tmpProduct: ProductEntity
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpItemId: String
        _tmpItemId = _stmt.getText(_columnIndexOfItemId)
        val _tmpDisplayName: String
        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpItemCustomData: String
        _tmpItemCustomData = _stmt.getText(_columnIndexOfItemCustomData)
        val _tmpPackagingShortName: String
        _tmpPackagingShortName = _stmt.getText(_columnIndexOfPackagingShortName)
        val _tmpPackagingFullName: String
        _tmpPackagingFullName = _stmt.getText(_columnIndexOfPackagingFullName)
        val _tmpProductCode: String
        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
        _tmpProduct = ProductEntity(_tmpId,_tmpItemId,_tmpDisplayName,_tmpDescription,_tmpItemCustomData,_tmpPackagingShortName,_tmpPackagingFullName,_tmpProductCode)
        val _tmpAliasesCollection: MutableList<AliasEntity>
        val _tmpKey_2: String = _stmt.getText(_columnIndexOfItemId)
        _tmpAliasesCollection = _collectionaliases.getValue(_tmpKey_2)
        val _tmpPricesCollection: MutableList<PriceEntity>
        val _tmpKey_3: String = _stmt.getText(_columnIndexOfItemId)
        _tmpPricesCollection = _collectionpricingList.getValue(_tmpKey_3)
        _item = ProductWithAliases(_tmpProduct,_tmpAliasesCollection,_tmpPricesCollection)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  // Runs the interface's default implementation inside a transaction
  public override suspend fun upsertPricesSafely(prices: List<PriceEntity>): Unit = performInTransactionSuspending(__db, {
      // If the default body throws, the transaction rolls back and none of its writes remain; if
      // it succeeds, all of them commit together.
      super@ProductDao_Impl.upsertPricesSafely(prices)
  })

  /**
   * Returns every item_id ordered by product_code descending. It runs read-only without a
   * transaction, since it is a single statement with no relation lookups.
   */
  public override suspend fun getAllProductIds(): List<String> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT item_id FROM products ORDER BY product_code DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: MutableList<String> = ArrayList<String>()
      while (_stmt.step()) {
        val _item: String
        // The SELECT names one column, so position 0 is item_id.
        _item = _stmt.getText(0)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Looks up one product by item_id together with its aliases and prices, or returns null when no
   * row matches.
   */
  public override suspend fun getProductById(itemId: String): ProductWithAliases? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM products WHERE item_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, itemId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfItemCustomData: Int = getColumnIndexOrThrow(_stmt, "item_custom_data")
      val _columnIndexOfPackagingShortName: Int = getColumnIndexOrThrow(_stmt, "packaging_short_name")
      val _columnIndexOfPackagingFullName: Int = getColumnIndexOrThrow(_stmt, "packaging_full_name")
      val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
      val _collectionaliases: ArrayMap<String, MutableList<AliasEntity>> = ArrayMap<String, MutableList<AliasEntity>>()
      val _collectionpricingList: ArrayMap<String, MutableList<PriceEntity>> = ArrayMap<String, MutableList<PriceEntity>>()
      // Keys are gathered from every matching row, although only the first row becomes the result.
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionaliases.containsKey(_tmpKey)) {
          _collectionaliases.put(_tmpKey, ArrayList<AliasEntity>())
        }
        val _tmpKey_1: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionpricingList.containsKey(_tmpKey_1)) {
          _collectionpricingList.put(_tmpKey_1, ArrayList<PriceEntity>())
        }
      }
      _stmt.reset()
      fetchAliasesByProductId(_connection, _collectionaliases)
      fetchPricesByProductId(_connection, _collectionpricingList)
      val _result: ProductWithAliases?
      if (_stmt.step()) {
        val _tmpProduct: ProductEntity
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpItemId: String
        _tmpItemId = _stmt.getText(_columnIndexOfItemId)
        val _tmpDisplayName: String
        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpItemCustomData: String
        _tmpItemCustomData = _stmt.getText(_columnIndexOfItemCustomData)
        val _tmpPackagingShortName: String
        _tmpPackagingShortName = _stmt.getText(_columnIndexOfPackagingShortName)
        val _tmpPackagingFullName: String
        _tmpPackagingFullName = _stmt.getText(_columnIndexOfPackagingFullName)
        val _tmpProductCode: String
        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
        _tmpProduct = ProductEntity(_tmpId,_tmpItemId,_tmpDisplayName,_tmpDescription,_tmpItemCustomData,_tmpPackagingShortName,_tmpPackagingFullName,_tmpProductCode)
        val _tmpAliasesCollection: MutableList<AliasEntity>
        val _tmpKey_2: String = _stmt.getText(_columnIndexOfItemId)
        _tmpAliasesCollection = _collectionaliases.getValue(_tmpKey_2)
        val _tmpPricesCollection: MutableList<PriceEntity>
        val _tmpKey_3: String = _stmt.getText(_columnIndexOfItemId)
        _tmpPricesCollection = _collectionpricingList.getValue(_tmpKey_3)
        _result = ProductWithAliases(_tmpProduct,_tmpAliasesCollection,_tmpPricesCollection)
      } else {
        // No row has this item_id, so the caller gets null rather than an exception.
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Blocking counterpart of observeUnloadedProducts. It joins each unloaded_product row for the
   * route and destination to its product, so a product unloaded twice appears twice, each time
   * with its own unloaded record. Runs in a read-only transaction and holds the calling thread
   * until it finishes.
   */
  public override fun getUnloadedProducts(routeId: String, destinationId: String):
      List<UnloadedProduct> = performBlocking(__db, true, true) { _connection ->
    val _sql: String = """
        |
        |    SELECT products.*, unloaded_product.id as u_id, unloaded_product.product_id as u_product_id,
        |unloaded_product.route_id as u_route_id, unloaded_product.destination_id as u_destination_id, unloaded_product.quantity as u_quantity
        |, unloaded_product.uuid as u_uuid
        |  FROM products
        |    JOIN unloaded_product ON products.item_id = unloaded_product.product_id
        |    WHERE unloaded_product.destination_id = ?
        |    AND unloaded_product.route_id = ?
        |
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The SQL tests destination_id before route_id, so destinationId takes slot 1 and routeId
      // slot 2, the reverse of the parameter order.
      _stmt.bindText(_argIndex, destinationId)
      _argIndex = 2
      _stmt.bindText(_argIndex, routeId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfItemCustomData: Int = getColumnIndexOrThrow(_stmt, "item_custom_data")
      val _columnIndexOfPackagingShortName: Int = getColumnIndexOrThrow(_stmt, "packaging_short_name")
      val _columnIndexOfPackagingFullName: Int = getColumnIndexOrThrow(_stmt, "packaging_full_name")
      val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
      // The unloaded columns are read through their u_ aliases because names such as id would
      // otherwise clash with the products columns of the same name.
      val _columnIndexOfId_1: Int = getColumnIndexOrThrow(_stmt, "u_id")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "u_product_id")
      val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "u_route_id")
      val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "u_destination_id")
      val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "u_quantity")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "u_uuid")
      val _collectionaliases: ArrayMap<String, MutableList<AliasEntity>> = ArrayMap<String, MutableList<AliasEntity>>()
      val _collectionpricingList: ArrayMap<String, MutableList<PriceEntity>> = ArrayMap<String, MutableList<PriceEntity>>()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionaliases.containsKey(_tmpKey)) {
          _collectionaliases.put(_tmpKey, ArrayList<AliasEntity>())
        }
        val _tmpKey_1: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionpricingList.containsKey(_tmpKey_1)) {
          _collectionpricingList.put(_tmpKey_1, ArrayList<PriceEntity>())
        }
      }
      _stmt.reset()
      fetchAliasesByProductId(_connection, _collectionaliases)
      fetchPricesByProductId(_connection, _collectionpricingList)
      val _result: MutableList<UnloadedProduct> = ArrayList<UnloadedProduct>()
      while (_stmt.step()) {
        val _item: UnloadedProduct
        val _tmpProduct: ProductEntity
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpItemId: String
        _tmpItemId = _stmt.getText(_columnIndexOfItemId)
        val _tmpDisplayName: String
        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpItemCustomData: String
        _tmpItemCustomData = _stmt.getText(_columnIndexOfItemCustomData)
        val _tmpPackagingShortName: String
        _tmpPackagingShortName = _stmt.getText(_columnIndexOfPackagingShortName)
        val _tmpPackagingFullName: String
        _tmpPackagingFullName = _stmt.getText(_columnIndexOfPackagingFullName)
        val _tmpProductCode: String
        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
        _tmpProduct = ProductEntity(_tmpId,_tmpItemId,_tmpDisplayName,_tmpDescription,_tmpItemCustomData,_tmpPackagingShortName,_tmpPackagingFullName,_tmpProductCode)
        // The unloaded part becomes null only when all six aliased columns are NULL; if any one of
        // them has a value, all six are read.
        val _tmpUnloaded: UnloadedProductEntity?
        if (_stmt.isNull(_columnIndexOfId_1) && _stmt.isNull(_columnIndexOfProductId) && _stmt.isNull(_columnIndexOfRouteId) && _stmt.isNull(_columnIndexOfDestinationId) && _stmt.isNull(_columnIndexOfQuantity) && _stmt.isNull(_columnIndexOfUuid)) {
          _tmpUnloaded = null
        } else {
          val _tmpId_1: Int
          _tmpId_1 = _stmt.getLong(_columnIndexOfId_1).toInt()
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: String
          _tmpDestinationId = _stmt.getText(_columnIndexOfDestinationId)
          val _tmpQuantity: Int
          _tmpQuantity = _stmt.getLong(_columnIndexOfQuantity).toInt()
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          _tmpUnloaded = UnloadedProductEntity(_tmpId_1,_tmpProductId,_tmpRouteId,_tmpDestinationId,_tmpQuantity,_tmpUuid)
        }
        val _tmpAliasesCollection: MutableList<AliasEntity>
        val _tmpKey_2: String = _stmt.getText(_columnIndexOfItemId)
        // Rows for the same product share one alias list and one price list instance.
        _tmpAliasesCollection = _collectionaliases.getValue(_tmpKey_2)
        val _tmpPricesCollection: MutableList<PriceEntity>
        val _tmpKey_3: String = _stmt.getText(_columnIndexOfItemId)
        _tmpPricesCollection = _collectionpricingList.getValue(_tmpKey_3)
        // Each result pairs the product with the single unloaded record from its joined row, plus
        // the product's full alias and price lists.
        _item = UnloadedProduct(_tmpProduct,_tmpUnloaded,_tmpAliasesCollection,_tmpPricesCollection)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every unloaded record for one route and destination inside a write transaction; a pair
   * with no records deletes nothing.
   */
  public override suspend fun deleteUnloadedProductsForDestination(routeId: String,
      destinationId: Long): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    val _sql: String = "DELETE FROM unloaded_product WHERE destination_id=? AND route_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // destination_id takes slot 1 and route_id slot 2, following the order in the SQL rather
      // than the parameter list.
      _stmt.bindLong(_argIndex, destinationId)
      _argIndex = 2
      _stmt.bindText(_argIndex, routeId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fetches the unloaded record that matches all four of destination, route, product id and uuid,
   * joined to its product with aliases and prices. Returns null when nothing matches.
   */
  public override suspend fun getUnloadedProduct(
    productId: String,
    uuid: String,
    routeId: String,
    destinationId: String,
  ): UnloadedProduct? = performSuspending(__db, true, true) { _connection ->
    val _sql: String = """
        |
        |    SELECT products.*, unloaded_product.id as u_id, unloaded_product.product_id as u_product_id,
        |unloaded_product.route_id as u_route_id, unloaded_product.destination_id as u_destination_id, unloaded_product.quantity as u_quantity
        |,unloaded_product.uuid as u_uuid
        |  FROM products
        |    JOIN unloaded_product ON products.item_id = unloaded_product.product_id
        |    WHERE unloaded_product.destination_id = ?
        |    AND unloaded_product.route_id = ? AND unloaded_product.product_id = ? AND unloaded_product.uuid = ?
        |
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Parameters are bound in the SQL's order of destination, route, product and uuid, which
      // differs from the order of the method's parameters.
      _stmt.bindText(_argIndex, destinationId)
      _argIndex = 2
      _stmt.bindText(_argIndex, routeId)
      _argIndex = 3
      _stmt.bindText(_argIndex, productId)
      _argIndex = 4
      _stmt.bindText(_argIndex, uuid)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfItemCustomData: Int = getColumnIndexOrThrow(_stmt, "item_custom_data")
      val _columnIndexOfPackagingShortName: Int = getColumnIndexOrThrow(_stmt, "packaging_short_name")
      val _columnIndexOfPackagingFullName: Int = getColumnIndexOrThrow(_stmt, "packaging_full_name")
      val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
      val _columnIndexOfId_1: Int = getColumnIndexOrThrow(_stmt, "u_id")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "u_product_id")
      val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "u_route_id")
      val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "u_destination_id")
      val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "u_quantity")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "u_uuid")
      val _collectionaliases: ArrayMap<String, MutableList<AliasEntity>> = ArrayMap<String, MutableList<AliasEntity>>()
      val _collectionpricingList: ArrayMap<String, MutableList<PriceEntity>> = ArrayMap<String, MutableList<PriceEntity>>()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionaliases.containsKey(_tmpKey)) {
          _collectionaliases.put(_tmpKey, ArrayList<AliasEntity>())
        }
        val _tmpKey_1: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionpricingList.containsKey(_tmpKey_1)) {
          _collectionpricingList.put(_tmpKey_1, ArrayList<PriceEntity>())
        }
      }
      _stmt.reset()
      fetchAliasesByProductId(_connection, _collectionaliases)
      fetchPricesByProductId(_connection, _collectionpricingList)
      // Only the first joined row is used; any further matches are ignored.
      val _result: UnloadedProduct?
      if (_stmt.step()) {
        val _tmpProduct: ProductEntity
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpItemId: String
        _tmpItemId = _stmt.getText(_columnIndexOfItemId)
        val _tmpDisplayName: String
        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpItemCustomData: String
        _tmpItemCustomData = _stmt.getText(_columnIndexOfItemCustomData)
        val _tmpPackagingShortName: String
        _tmpPackagingShortName = _stmt.getText(_columnIndexOfPackagingShortName)
        val _tmpPackagingFullName: String
        _tmpPackagingFullName = _stmt.getText(_columnIndexOfPackagingFullName)
        val _tmpProductCode: String
        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
        _tmpProduct = ProductEntity(_tmpId,_tmpItemId,_tmpDisplayName,_tmpDescription,_tmpItemCustomData,_tmpPackagingShortName,_tmpPackagingFullName,_tmpProductCode)
        val _tmpUnloaded: UnloadedProductEntity?
        if (_stmt.isNull(_columnIndexOfId_1) && _stmt.isNull(_columnIndexOfProductId) && _stmt.isNull(_columnIndexOfRouteId) && _stmt.isNull(_columnIndexOfDestinationId) && _stmt.isNull(_columnIndexOfQuantity) && _stmt.isNull(_columnIndexOfUuid)) {
          _tmpUnloaded = null
        } else {
          val _tmpId_1: Int
          _tmpId_1 = _stmt.getLong(_columnIndexOfId_1).toInt()
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: String
          _tmpDestinationId = _stmt.getText(_columnIndexOfDestinationId)
          val _tmpQuantity: Int
          _tmpQuantity = _stmt.getLong(_columnIndexOfQuantity).toInt()
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          _tmpUnloaded = UnloadedProductEntity(_tmpId_1,_tmpProductId,_tmpRouteId,_tmpDestinationId,_tmpQuantity,_tmpUuid)
        }
        val _tmpAliasesCollection: MutableList<AliasEntity>
        val _tmpKey_2: String = _stmt.getText(_columnIndexOfItemId)
        _tmpAliasesCollection = _collectionaliases.getValue(_tmpKey_2)
        val _tmpPricesCollection: MutableList<PriceEntity>
        val _tmpKey_3: String = _stmt.getText(_columnIndexOfItemId)
        _tmpPricesCollection = _collectionpricingList.getValue(_tmpKey_3)
        _result = UnloadedProduct(_tmpProduct,_tmpUnloaded,_tmpAliasesCollection,_tmpPricesCollection)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the prices for one customer and product. It involves no relation work, so it reads
   * without a transaction, and an empty list means no price rows match.
   */
  public override suspend fun getItemPrices(customerId: String, itemId: String): List<PriceEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM prices WHERE customer_id = ? AND product_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, customerId)
      _argIndex = 2
      _stmt.bindText(_argIndex, itemId)
      // Columns are found by name here because of SELECT *, unlike the fixed positions used in the
      // fetch helper.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "product_id")
      val _columnIndexOfPricingListId: Int = getColumnIndexOrThrow(_stmt, "pricing_list_id")
      val _columnIndexOfPricingModifierId: Int = getColumnIndexOrThrow(_stmt, "pricing_modifier_id")
      val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
      val _columnIndexOfMinSaleQuantity: Int = getColumnIndexOrThrow(_stmt, "minimum_sale_quantity")
      val _columnIndexOfMaxSaleQuantity: Int = getColumnIndexOrThrow(_stmt, "maximum_sale_quantity")
      val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
      val _columnIndexOfItemSort: Int = getColumnIndexOrThrow(_stmt, "item_sort")
      val _result: MutableList<PriceEntity> = ArrayList<PriceEntity>()
      while (_stmt.step()) {
        val _item: PriceEntity
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpProductId: String
        _tmpProductId = _stmt.getText(_columnIndexOfProductId)
        val _tmpPricingListId: String
        _tmpPricingListId = _stmt.getText(_columnIndexOfPricingListId)
        val _tmpPricingModifierId: String
        _tmpPricingModifierId = _stmt.getText(_columnIndexOfPricingModifierId)
        val _tmpCustomerId: String
        _tmpCustomerId = _stmt.getText(_columnIndexOfCustomerId)
        val _tmpMinSaleQuantity: Int
        _tmpMinSaleQuantity = _stmt.getLong(_columnIndexOfMinSaleQuantity).toInt()
        val _tmpMaxSaleQuantity: Int
        _tmpMaxSaleQuantity = _stmt.getLong(_columnIndexOfMaxSaleQuantity).toInt()
        val _tmpUnitPrice: Double
        _tmpUnitPrice = _stmt.getDouble(_columnIndexOfUnitPrice)
        // A NULL item_sort stays null, matching how the upsert adapters write it.
        val _tmpItemSort: Int?
        if (_stmt.isNull(_columnIndexOfItemSort)) {
          _tmpItemSort = null
        } else {
          _tmpItemSort = _stmt.getLong(_columnIndexOfItemSort).toInt()
        }
        _item = PriceEntity(_tmpId,_tmpProductId,_tmpPricingListId,_tmpPricingModifierId,_tmpCustomerId,_tmpMinSaleQuantity,_tmpMaxSaleQuantity,_tmpUnitPrice,_tmpItemSort)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Emits a fresh list of unloaded products for the route and destination. The query reruns
   * whenever aliases, prices, products or unloaded_product changes, because the result draws on
   * all four tables. Each run uses a read transaction and the same two-pass build as
   * getUnloadedProducts.
   */
  public override fun observeUnloadedProducts(routeId: String, destinationId: String):
      Flow<List<UnloadedProduct>> = createFlow(__db, true, arrayOf("aliases", "prices", "products", "unloaded_product")) { _connection ->
    val _sql: String = """
        |
        |    SELECT products.*, unloaded_product.id as u_id, unloaded_product.product_id as u_product_id,
        |unloaded_product.route_id as u_route_id, unloaded_product.destination_id as u_destination_id, unloaded_product.quantity as u_quantity,
        |unloaded_product.uuid as u_uuid
        |  FROM products
        |    JOIN unloaded_product ON products.item_id = unloaded_product.product_id
        |    WHERE unloaded_product.destination_id = ?
        |    AND unloaded_product.route_id = ?
        |
        """.trimMargin()
    // A new statement is prepared on every run of the flow and closed in finally, so no statement
    // outlives a single emission.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, destinationId)
      _argIndex = 2
      _stmt.bindText(_argIndex, routeId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfItemCustomData: Int = getColumnIndexOrThrow(_stmt, "item_custom_data")
      val _columnIndexOfPackagingShortName: Int = getColumnIndexOrThrow(_stmt, "packaging_short_name")
      val _columnIndexOfPackagingFullName: Int = getColumnIndexOrThrow(_stmt, "packaging_full_name")
      val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_stmt, "product_code")
      val _columnIndexOfId_1: Int = getColumnIndexOrThrow(_stmt, "u_id")
      val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "u_product_id")
      val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "u_route_id")
      val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "u_destination_id")
      val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "u_quantity")
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "u_uuid")
      val _collectionaliases: ArrayMap<String, MutableList<AliasEntity>> = ArrayMap<String, MutableList<AliasEntity>>()
      val _collectionpricingList: ArrayMap<String, MutableList<PriceEntity>> = ArrayMap<String, MutableList<PriceEntity>>()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionaliases.containsKey(_tmpKey)) {
          _collectionaliases.put(_tmpKey, ArrayList<AliasEntity>())
        }
        val _tmpKey_1: String = _stmt.getText(_columnIndexOfItemId)
        if (!_collectionpricingList.containsKey(_tmpKey_1)) {
          _collectionpricingList.put(_tmpKey_1, ArrayList<PriceEntity>())
        }
      }
      // Rewinds before loading relations; the bound destination and route stay in place for the
      // second pass.
      _stmt.reset()
      fetchAliasesByProductId(_connection, _collectionaliases)
      fetchPricesByProductId(_connection, _collectionpricingList)
      val _result: MutableList<UnloadedProduct> = ArrayList<UnloadedProduct>()
      while (_stmt.step()) {
        val _item: UnloadedProduct
        val _tmpProduct: ProductEntity
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpItemId: String
        _tmpItemId = _stmt.getText(_columnIndexOfItemId)
        val _tmpDisplayName: String
        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpItemCustomData: String
        _tmpItemCustomData = _stmt.getText(_columnIndexOfItemCustomData)
        val _tmpPackagingShortName: String
        _tmpPackagingShortName = _stmt.getText(_columnIndexOfPackagingShortName)
        val _tmpPackagingFullName: String
        _tmpPackagingFullName = _stmt.getText(_columnIndexOfPackagingFullName)
        val _tmpProductCode: String
        _tmpProductCode = _stmt.getText(_columnIndexOfProductCode)
        _tmpProduct = ProductEntity(_tmpId,_tmpItemId,_tmpDisplayName,_tmpDescription,_tmpItemCustomData,_tmpPackagingShortName,_tmpPackagingFullName,_tmpProductCode)
        val _tmpUnloaded: UnloadedProductEntity?
        if (_stmt.isNull(_columnIndexOfId_1) && _stmt.isNull(_columnIndexOfProductId) && _stmt.isNull(_columnIndexOfRouteId) && _stmt.isNull(_columnIndexOfDestinationId) && _stmt.isNull(_columnIndexOfQuantity) && _stmt.isNull(_columnIndexOfUuid)) {
          _tmpUnloaded = null
        } else {
          val _tmpId_1: Int
          _tmpId_1 = _stmt.getLong(_columnIndexOfId_1).toInt()
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: String
          _tmpDestinationId = _stmt.getText(_columnIndexOfDestinationId)
          val _tmpQuantity: Int
          _tmpQuantity = _stmt.getLong(_columnIndexOfQuantity).toInt()
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          _tmpUnloaded = UnloadedProductEntity(_tmpId_1,_tmpProductId,_tmpRouteId,_tmpDestinationId,_tmpQuantity,_tmpUuid)
        }
        val _tmpAliasesCollection: MutableList<AliasEntity>
        val _tmpKey_2: String = _stmt.getText(_columnIndexOfItemId)
        _tmpAliasesCollection = _collectionaliases.getValue(_tmpKey_2)
        val _tmpPricesCollection: MutableList<PriceEntity>
        val _tmpKey_3: String = _stmt.getText(_columnIndexOfItemId)
        _tmpPricesCollection = _collectionpricingList.getValue(_tmpKey_3)
        _item = UnloadedProduct(_tmpProduct,_tmpUnloaded,_tmpAliasesCollection,_tmpPricesCollection)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Upserts a list of products in one write transaction. Rows with new keys are inserted and
   * existing ones are updated in place, whereas insertProduct replaces clashing rows.
   */
  public override suspend fun insertProducts(products: List<ProductEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfProductEntity.upsert(_connection, products)
  }

  /**
   * Exposes the type converters this DAO depends on.
   */
  public companion object {
    /**
     * Empty because every column here maps to a String, Int, Int?, Long or Double, all of which
     * SQLite binds directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

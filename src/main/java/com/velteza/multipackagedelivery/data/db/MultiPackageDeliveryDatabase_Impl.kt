/*
 * Defines the Room database that stores products, aliases, unloaded quantities, draft notes,
 * prices, customers, cash, customer references, signature paths and invoice ids, and hands out one
 * DAO object per DAO type. Room asks createOpenDelegate for a delegate. On an empty file it runs
 * createAllTables. On an older file it runs onPreMigrate, the migrations and onPostMigrate. Schema
 * checks go through onValidateSchema, which compares the live file with the expected shape. Every
 * open then turns on foreign keys and prepares the invalidation tracker, whose table list has to
 * match the tables created here. The DAOs are built lazily and each receives this database
 * instance.
 */
package com.velteza.multipackagedelivery.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Concrete database that the Room builder instantiates. The same ten table names appear in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * and they must stay in step. A table added to only some of these would be created but never
 * checked, observed, cleared or dropped.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:property-naming")
public class MultiPackageDeliveryDatabase_Impl() : MultiPackageDeliveryDatabase() {
    /**
     * Built on first access with this database as its argument. Kotlin's default lazy is
     * synchronized, so concurrent first calls still produce a single ProductDao_Impl.
     */
    private val _productDao: Lazy<ProductDao> = lazy {
        ProductDao_Impl(this)
    }

    /**
     * Same lazy pattern for the notes DAO: nothing is allocated until notesDao() is first called.
     */
    private val _notesDao: Lazy<NotesDao> = lazy {
        NotesDao_Impl(this)
    }

    /**
     * Lazily created once per database object; later customerDao() calls reuse it.
     */
    private val _customerDao: Lazy<CustomerDao> = lazy {
        CustomerDao_Impl(this)
    }

    /**
     * Lazily created once per database object; later cashDao() calls reuse it.
     */
    private val _cashDao: Lazy<CashDao> = lazy {
        CashDao_Impl(this)
    }

    /**
     * Lazily created once per database object; later signatureDao() calls reuse it.
     */
    private val _signatureDao: Lazy<SignatureDao> = lazy {
        SignatureDao_Impl(this)
    }

    /**
     * Lazily created once per database object; later invoiceDao() calls reuse it.
     */
    private val _invoiceDao: Lazy<InvoiceDao> = lazy {
        InvoiceDao_Impl(this)
    }

    /**
     * Returns a new delegate object on each call. Room uses it to choose between creating the
     * schema, migrating it or rejecting the file, based on the stored version and identity hash.
     */
    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // The 15 is the schema version compared with the file's user version. The first string is
        // the current identity hash and the second is the legacy one. Room accepts a stored hash
        // equal to either of them.
        val _openDelegate = object : RoomOpenDelegate(15, "42742206ef5df9ada4190d3997d7189a",
                "fc3f0efb4152a64170d7ed1846a67673") {
            // Every statement uses IF NOT EXISTS, so running this over tables that already exist
            // leaves them and their rows untouched.
            public override fun createAllTables(connection: SQLiteConnection) {
                // item_id is the key that other tables point at. id is only a local autoincrement
                // row number and is never referenced.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `products` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_id` TEXT NOT NULL, `display_name` TEXT NOT NULL, `description` TEXT NOT NULL, `item_custom_data` TEXT NOT NULL, `packaging_short_name` TEXT NOT NULL, `packaging_full_name` TEXT NOT NULL, `product_code` TEXT NOT NULL)")
                // This unique index lets aliases, unloaded_product and prices reference
                // products(item_id). SQLite requires the parent column of a foreign key to be a
                // primary key or to carry a unique index; otherwise writes to the child tables
                // fail with a foreign key mismatch error.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_products_item_id` ON `products` (`item_id`)")
                // Deleting a products row cascades to its aliases rows, but only while foreign
                // keys are enabled, which onOpen does. Changing a product's item_id does nothing
                // to the child rows.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `aliases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT NOT NULL, `item_identifier_type_variant_id` TEXT NOT NULL, `alias` TEXT NOT NULL, FOREIGN KEY(`product_id`) REFERENCES `products`(`item_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // A non-unique index on the alias text speeds lookups by alias, and many rows may
                // share one alias value.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_aliases_alias` ON `aliases` (`alias`)")
                // Unique on product_id alone, so each product can have at most one alias row. For
                // example, a second alias row for product 'p1' conflicts with the first.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_aliases_product_id` ON `aliases` (`product_id`)")
                // Here destination_id is TEXT, while the other route tables use INTEGER, so
                // destination values in this table are stored and compared as strings. Rows are
                // removed along with their product through the cascade.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `unloaded_product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `uuid` TEXT NOT NULL, FOREIGN KEY(`product_id`) REFERENCES `products`(`item_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Uniqueness covers all four columns together. ('p1','r1','d1','u1') and
                // ('p1','r1','d1','u2') can coexist, but repeating uuid 'u1' for the same product,
                // route and destination conflicts.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_unloaded_product_product_id_route_id_destination_id_uuid` ON `unloaded_product` (`product_id`, `route_id`, `destination_id`, `uuid`)")
                // draft_notes has no index and no foreign key. Lookups other than by id scan the
                // table, and nothing links destination_id to rows in other tables. Every column
                // except id is NOT NULL with no default, so each insert must supply all nineteen
                // values.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `draft_notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `display_text` TEXT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `destination_uuid` TEXT NOT NULL, `str_note_contents` TEXT NOT NULL, `str_update_type` TEXT NOT NULL, `dev_lat` REAL NOT NULL, `dev_lng` REAL NOT NULL, `remote_speed` INTEGER NOT NULL, `remote_altitude` INTEGER NOT NULL, `file` TEXT NOT NULL, `device_type` TEXT NOT NULL, `custom_note_type` TEXT NOT NULL, `utc_time` INTEGER NOT NULL, `note_type` TEXT NOT NULL, `raw_content` TEXT NOT NULL, `workflow_guid` TEXT NOT NULL, `action_uuid` TEXT NOT NULL, `note_completion_type` INTEGER NOT NULL)")
                // item_sort is the only column in the schema declared without NOT NULL, so it is
                // the one value that can come back as null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `prices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT NOT NULL, `pricing_list_id` TEXT NOT NULL, `pricing_modifier_id` TEXT NOT NULL, `customer_id` TEXT NOT NULL, `minimum_sale_quantity` INTEGER NOT NULL, `maximum_sale_quantity` INTEGER NOT NULL, `unit_price` REAL NOT NULL, `item_sort` INTEGER, FOREIGN KEY(`product_id`) REFERENCES `products`(`item_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Allows one row per combination of product, pricing list, modifier and customer.
                // Changing any one of the four, such as the customer_id, makes a distinct row.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_prices_product_id_pricing_list_id_pricing_modifier_id_customer_id` ON `prices` (`product_id`, `pricing_list_id`, `pricing_modifier_id`, `customer_id`)")
                // No index or unique constraint is declared on customer_id, so the schema itself
                // accepts several rows with the same customer id.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `customers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `customer_id` TEXT NOT NULL, `destination_contact_id` INTEGER NOT NULL, `billing_type` INTEGER NOT NULL, `billing_type_label` TEXT NOT NULL, `currency` TEXT NOT NULL, `email` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `phone` TEXT NOT NULL, `external_system_entry_id` TEXT NOT NULL, `payment_term_id` TEXT NOT NULL, `payment_term_name` TEXT NOT NULL, `custom_data` TEXT NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `cash` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `cash_amount` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `currency` TEXT NOT NULL)")
                // Non-unique index for route-wide queries; a route can have any number of cash
                // rows.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cash_route_id` ON `cash` (`route_id`)")
                // Unique on destination_id alone, not paired with route_id. A destination id can
                // therefore hold only one cash row across all routes: destination 7 on route 'A'
                // and destination 7 on route 'B' conflict.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cash_destination_id` ON `cash` (`destination_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `customer_reference` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ref_id` TEXT NOT NULL, `customer_id` TEXT NOT NULL, `customer_name` TEXT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `destination_contact_id` INTEGER NOT NULL)")
                // Here uniqueness is per route and destination pair, so the same destination id
                // may appear once on each route.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_customer_reference_route_id_destination_id` ON `customer_reference` (`route_id`, `destination_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `signatures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `path` TEXT NOT NULL)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_signatures_route_id` ON `signatures` (`route_id`)")
                // As with cash, destination_id is unique across all routes, which allows at most
                // one stored signature path per destination id.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_signatures_destination_id` ON `signatures` (`destination_id`)")
                // invoice_id and short_invoice_id use NOCASE collation, so comparisons and sorting
                // on them ignore ASCII letter case: 'INV1' and 'inv1' compare equal. No index is
                // declared, so duplicate invoice ids are not rejected.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `invoice_id` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `invoice_id` TEXT NOT NULL COLLATE NOCASE, `short_invoice_id` TEXT NOT NULL COLLATE NOCASE, `timestamp` INTEGER NOT NULL, `sent_to_bulk_store` INTEGER NOT NULL, `sent_timestamp` INTEGER NOT NULL)")
                // Room's bookkeeping table for the identity hash. It is created here but is not
                // listed in dropAllTables, clearAllTables or the invalidation tracker, so the
                // stored hash outlives those calls.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // This stored identity hash must be the same string passed as the first hash to
                // RoomOpenDelegate. Room compares it with this row on every open and refuses a
                // database whose hash differs. The fixed row id 42 makes INSERT OR REPLACE
                // overwrite the single row instead of adding another.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '42742206ef5df9ada4190d3997d7189a')")
            }

            // Drops the ten entity tables and leaves room_master_table in place. Room calls this
            // for a destructive rebuild and then recreates the tables through createAllTables.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `products`")
                connection.execSQL("DROP TABLE IF EXISTS `aliases`")
                connection.execSQL("DROP TABLE IF EXISTS `unloaded_product`")
                connection.execSQL("DROP TABLE IF EXISTS `draft_notes`")
                connection.execSQL("DROP TABLE IF EXISTS `prices`")
                connection.execSQL("DROP TABLE IF EXISTS `customers`")
                connection.execSQL("DROP TABLE IF EXISTS `cash`")
                connection.execSQL("DROP TABLE IF EXISTS `customer_reference`")
                connection.execSQL("DROP TABLE IF EXISTS `signatures`")
                connection.execSQL("DROP TABLE IF EXISTS `invoice_id`")
            }

            // No extra work runs after the tables are first created.
            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                connection.execSQL("PRAGMA foreign_keys = ON")
                internalInitInvalidationTracker(connection)
            }

            // Before any migration runs, Room's FTS content-sync triggers are removed. The
            // shadow-table map in createInvalidationTracker is empty, so this schema declares no
            // FTS tables of its own.
            public override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // Nothing runs after migrations; the schema check is done separately in
            // onValidateSchema.
            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Checks the tables in a fixed order: products, aliases, unloaded_product,
            // draft_notes, prices, customers, cash, customer_reference, signatures, invoice_id. It
            // returns at the first mismatch, so one report names only the first differing table. A
            // valid result requires all ten tables to match.
            public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val _columnsProducts: MutableMap<String, Column> = mutableMapOf()
                // Column arguments are name, type, notNull, primary key position (1 for id, 0 for
                // every other column), default value and the source of the definition.
                _columnsProducts.put("id", Column("id", "INTEGER", true, 1, null, 1))
                _columnsProducts.put("item_id", Column("item_id", "TEXT", true, 0, null, 1))
                _columnsProducts.put("display_name", Column("display_name", "TEXT", true, 0, null, 1))
                _columnsProducts.put("description", Column("description", "TEXT", true, 0, null, 1))
                _columnsProducts.put("item_custom_data", Column("item_custom_data", "TEXT", true, 0, null, 1))
                _columnsProducts.put("packaging_short_name", Column("packaging_short_name", "TEXT", true, 0, null, 1))
                _columnsProducts.put("packaging_full_name", Column("packaging_full_name", "TEXT", true, 0, null, 1))
                _columnsProducts.put("product_code", Column("product_code", "TEXT", true, 0, null, 1))
                val _foreignKeysProducts: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesProducts: MutableSet<Index> = mutableSetOf()
                // Index arguments are name, unique flag, column list and per-column sort order.
                // They must mirror the CREATE INDEX statement, including the unique flag.
                _indicesProducts.add(Index("index_products_item_id", true, listOf("item_id"), listOf("ASC")))
                // This is the expected shape of the products table, built only from the values
                // above; nothing is read from the file yet.
                val _infoProducts: TableInfo = TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts)
                // read() asks SQLite on this connection for the table's actual columns, foreign
                // keys and indexes. A missing table comes back with no columns, which never equals
                // the expected info, so it also fails the check.
                val _existingProducts: TableInfo = read(connection, "products")
                // The message names the table and its entity class, then prints both descriptions
                // so the differing column, key or index can be spotted. Room treats an invalid
                // result as an error and does not open the database.
                if (!_infoProducts.equals(_existingProducts)) {
                    return ValidationResult(false,
                        "products(com.velteza.multipackagedelivery.data.db.entities.ProductEntity).\n Expected:\n${_infoProducts}\n Found:\n${_existingProducts}")
                }
                val _columnsAliases: MutableMap<String, Column> = mutableMapOf()
                _columnsAliases.put("id", Column("id", "INTEGER", true, 1, null, 1))
                _columnsAliases.put("product_id", Column("product_id", "TEXT", true, 0, null, 1))
                _columnsAliases.put("item_identifier_type_variant_id", Column("item_identifier_type_variant_id", "TEXT", true, 0, null, 1))
                _columnsAliases.put("alias", Column("alias", "TEXT", true, 0, null, 1))
                val _foreignKeysAliases: MutableSet<ForeignKey> = mutableSetOf()
                // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child
                // columns and parent columns. They must match the FOREIGN KEY clause in
                // createAllTables exactly.
                _foreignKeysAliases.add(ForeignKey("products", "CASCADE", "NO ACTION", listOf("product_id"),
                    listOf("item_id")))
                val _indicesAliases: MutableSet<Index> = mutableSetOf()
                _indicesAliases.add(Index("index_aliases_alias", false, listOf("alias"), listOf("ASC")))
                _indicesAliases.add(Index("index_aliases_product_id", true, listOf("product_id"), listOf("ASC")))
                val _infoAliases: TableInfo = TableInfo("aliases", _columnsAliases, _foreignKeysAliases, _indicesAliases)
                val _existingAliases: TableInfo = read(connection, "aliases")
                if (!_infoAliases.equals(_existingAliases)) {
                    return ValidationResult(false,
                        "aliases(com.velteza.multipackagedelivery.data.db.entities.AliasEntity).\n Expected:\n${_infoAliases}\n Found:\n${_existingAliases}")
                }
                val _columnsUnloadedProduct: MutableMap<String, Column> = mutableMapOf()
                _columnsUnloadedProduct.put("id", Column("id", "INTEGER", true, 1, null, 1))
                _columnsUnloadedProduct.put("product_id", Column("product_id", "TEXT", true, 0, null, 1))
                _columnsUnloadedProduct.put("route_id", Column("route_id", "TEXT", true, 0, null, 1))
                // Expected type is TEXT, matching the CREATE statement for unloaded_product.
                // Changing either side alone makes this comparison fail.
                _columnsUnloadedProduct.put("destination_id", Column("destination_id", "TEXT", true, 0, null, 1))
                _columnsUnloadedProduct.put("quantity", Column("quantity", "INTEGER", true, 0, null, 1))
                _columnsUnloadedProduct.put("uuid", Column("uuid", "TEXT", true, 0, null, 1))
                val _foreignKeysUnloadedProduct: MutableSet<ForeignKey> = mutableSetOf()
                _foreignKeysUnloadedProduct.add(ForeignKey("products", "CASCADE", "NO ACTION", listOf("product_id"),
                    listOf("item_id")))
                val _indicesUnloadedProduct: MutableSet<Index> = mutableSetOf()
                // The column list order must follow the CREATE INDEX statement (product_id,
                // route_id, destination_id, uuid), because the lists are compared in order.
                _indicesUnloadedProduct.add(Index("index_unloaded_product_product_id_route_id_destination_id_uuid", true,
                    listOf("product_id", "route_id", "destination_id", "uuid"), listOf("ASC", "ASC", "ASC", "ASC")))
                val _infoUnloadedProduct: TableInfo = TableInfo("unloaded_product", _columnsUnloadedProduct,
                    _foreignKeysUnloadedProduct, _indicesUnloadedProduct)
                val _existingUnloadedProduct: TableInfo = read(connection, "unloaded_product")
                if (!_infoUnloadedProduct.equals(_existingUnloadedProduct)) {
                    return ValidationResult(false,
                        "unloaded_product(com.velteza.multipackagedelivery.data.db.entities.UnloadedProductEntity).\n Expected:\n${_infoUnloadedProduct}\n Found:\n${_existingUnloadedProduct}")
                }
                val _columnsDraftNotes: MutableMap<String, Column> = mutableMapOf()
                _columnsDraftNotes.put("id", Column("id", "INTEGER", true, 1, null, 1))
                _columnsDraftNotes.put("display_text", Column("display_text", "TEXT", true, 0, null, 1))
                _columnsDraftNotes.put("route_id", Column("route_id", "TEXT", true, 0, null, 1))
                _columnsDraftNotes.put("destination_id", Column("destination_id", "INTEGER", true, 0, null, 1))
                _columnsDraftNotes.put("destination_uuid", Column("destination_uuid", "TEXT", true, 0, null, 1))
                _columnsDraftNotes.put("str_note_contents", Column("str_note_contents", "TEXT", true, 0, null, 1))
                _columnsDraftNotes.put("str_update_type", Column("str_update_type", "TEXT", true, 0, null, 1))
                _columnsDraftNotes.put("dev_lat", Column("dev_lat", "REAL", true, 0, null, 1))
                _columnsDraftNotes.put("dev_lng", Column("dev_lng", "REAL", true, 0, null, 1))
                _columnsDraftNotes.put("remote_speed", Column("remote_speed", "INTEGER", true, 0, null, 1))
                _columnsDraftNotes.put("remote_altitude", Column("remote_altitude", "INTEGER", true, 0, null, 1))
                _columnsDraftNotes.put("file", Column("file", "TEXT", true, 0, null, 1))
                _columnsDraftNotes.put("device_type", Column("device_type", "TEXT", true, 0, null, 1))
                _columnsDraftNotes.put("custom_note_type", Column("custom_note_type", "TEXT", true, 0, null, 1))
                _columnsDraftNotes.put("utc_time", Column("utc_time", "INTEGER", true, 0, null, 1))
                _columnsDraftNotes.put("note_type", Column("note_type", "TEXT", true, 0, null, 1))
                _columnsDraftNotes.put("raw_content", Column("raw_content", "TEXT", true, 0, null, 1))
                _columnsDraftNotes.put("workflow_guid", Column("workflow_guid", "TEXT", true, 0, null, 1))
                _columnsDraftNotes.put("action_uuid", Column("action_uuid", "TEXT", true, 0, null, 1))
                _columnsDraftNotes.put("note_completion_type", Column("note_completion_type", "INTEGER", true, 0, null, 1))
                val _foreignKeysDraftNotes: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesDraftNotes: MutableSet<Index> = mutableSetOf()
                // Empty key and index sets mean the live table must have none either. An index
                // created by hand on draft_notes would make this check fail.
                val _infoDraftNotes: TableInfo = TableInfo("draft_notes", _columnsDraftNotes, _foreignKeysDraftNotes,
                    _indicesDraftNotes)
                val _existingDraftNotes: TableInfo = read(connection, "draft_notes")
                if (!_infoDraftNotes.equals(_existingDraftNotes)) {
                    return ValidationResult(false,
                        "draft_notes(com.velteza.multipackagedelivery.data.db.entities.DraftNoteEntity).\n Expected:\n${_infoDraftNotes}\n Found:\n${_existingDraftNotes}")
                }
                val _columnsPrices: MutableMap<String, Column> = mutableMapOf()
                _columnsPrices.put("id", Column("id", "INTEGER", true, 1, null, 1))
                _columnsPrices.put("product_id", Column("product_id", "TEXT", true, 0, null, 1))
                _columnsPrices.put("pricing_list_id", Column("pricing_list_id", "TEXT", true, 0, null, 1))
                _columnsPrices.put("pricing_modifier_id", Column("pricing_modifier_id", "TEXT", true, 0, null, 1))
                _columnsPrices.put("customer_id", Column("customer_id", "TEXT", true, 0, null, 1))
                _columnsPrices.put("minimum_sale_quantity", Column("minimum_sale_quantity", "INTEGER", true, 0, null, 1))
                _columnsPrices.put("maximum_sale_quantity", Column("maximum_sale_quantity", "INTEGER", true, 0, null, 1))
                _columnsPrices.put("unit_price", Column("unit_price", "REAL", true, 0, null, 1))
                // The false notNull flag matches the nullable item_sort column. Adding NOT NULL to
                // that column in the CREATE statement would fail this comparison.
                _columnsPrices.put("item_sort", Column("item_sort", "INTEGER", false, 0, null, 1))
                val _foreignKeysPrices: MutableSet<ForeignKey> = mutableSetOf()
                _foreignKeysPrices.add(ForeignKey("products", "CASCADE", "NO ACTION", listOf("product_id"),
                    listOf("item_id")))
                val _indicesPrices: MutableSet<Index> = mutableSetOf()
                _indicesPrices.add(Index("index_prices_product_id_pricing_list_id_pricing_modifier_id_customer_id", true,
                    listOf("product_id", "pricing_list_id", "pricing_modifier_id", "customer_id"), listOf("ASC", "ASC",
                    "ASC", "ASC")))
                val _infoPrices: TableInfo = TableInfo("prices", _columnsPrices, _foreignKeysPrices, _indicesPrices)
                val _existingPrices: TableInfo = read(connection, "prices")
                if (!_infoPrices.equals(_existingPrices)) {
                    return ValidationResult(false,
                        "prices(com.velteza.multipackagedelivery.data.db.entities.PriceEntity).\n Expected:\n${_infoPrices}\n Found:\n${_existingPrices}")
                }
                val _columnsCustomers: MutableMap<String, Column> = mutableMapOf()
                _columnsCustomers.put("id", Column("id", "INTEGER", true, 1, null, 1))
                _columnsCustomers.put("name", Column("name", "TEXT", true, 0, null, 1))
                _columnsCustomers.put("customer_id", Column("customer_id", "TEXT", true, 0, null, 1))
                _columnsCustomers.put("destination_contact_id", Column("destination_contact_id", "INTEGER", true, 0,
                    null, 1))
                _columnsCustomers.put("billing_type", Column("billing_type", "INTEGER", true, 0, null, 1))
                _columnsCustomers.put("billing_type_label", Column("billing_type_label", "TEXT", true, 0, null, 1))
                _columnsCustomers.put("currency", Column("currency", "TEXT", true, 0, null, 1))
                _columnsCustomers.put("email", Column("email", "TEXT", true, 0, null, 1))
                _columnsCustomers.put("first_name", Column("first_name", "TEXT", true, 0, null, 1))
                _columnsCustomers.put("last_name", Column("last_name", "TEXT", true, 0, null, 1))
                _columnsCustomers.put("phone", Column("phone", "TEXT", true, 0, null, 1))
                _columnsCustomers.put("external_system_entry_id", Column("external_system_entry_id", "TEXT", true, 0,
                    null, 1))
                _columnsCustomers.put("payment_term_id", Column("payment_term_id", "TEXT", true, 0, null, 1))
                _columnsCustomers.put("payment_term_name", Column("payment_term_name", "TEXT", true, 0, null, 1))
                _columnsCustomers.put("custom_data", Column("custom_data", "TEXT", true, 0, null, 1))
                val _foreignKeysCustomers: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesCustomers: MutableSet<Index> = mutableSetOf()
                val _infoCustomers: TableInfo = TableInfo("customers", _columnsCustomers, _foreignKeysCustomers,
                    _indicesCustomers)
                val _existingCustomers: TableInfo = read(connection, "customers")
                if (!_infoCustomers.equals(_existingCustomers)) {
                    return ValidationResult(false,
                        "customers(com.velteza.multipackagedelivery.data.db.entities.CustomerEntity).\n Expected:\n${_infoCustomers}\n Found:\n${_existingCustomers}")
                }
                val _columnsCash: MutableMap<String, Column> = mutableMapOf()
                _columnsCash.put("id", Column("id", "INTEGER", true, 1, null, 1))
                _columnsCash.put("route_id", Column("route_id", "TEXT", true, 0, null, 1))
                _columnsCash.put("destination_id", Column("destination_id", "INTEGER", true, 0, null, 1))
                _columnsCash.put("cash_amount", Column("cash_amount", "REAL", true, 0, null, 1))
                _columnsCash.put("timestamp", Column("timestamp", "INTEGER", true, 0, null, 1))
                _columnsCash.put("currency", Column("currency", "TEXT", true, 0, null, 1))
                val _foreignKeysCash: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesCash: MutableSet<Index> = mutableSetOf()
                _indicesCash.add(Index("index_cash_route_id", false, listOf("route_id"), listOf("ASC")))
                // The unique flag must be true to match CREATE UNIQUE INDEX on destination_id,
                // while the route_id index above is expected to be non-unique.
                _indicesCash.add(Index("index_cash_destination_id", true, listOf("destination_id"), listOf("ASC")))
                val _infoCash: TableInfo = TableInfo("cash", _columnsCash, _foreignKeysCash, _indicesCash)
                val _existingCash: TableInfo = read(connection, "cash")
                if (!_infoCash.equals(_existingCash)) {
                    return ValidationResult(false,
                        "cash(com.velteza.multipackagedelivery.data.db.entities.CashEntity).\n Expected:\n${_infoCash}\n Found:\n${_existingCash}")
                }
                val _columnsCustomerReference: MutableMap<String, Column> = mutableMapOf()
                _columnsCustomerReference.put("id", Column("id", "INTEGER", true, 1, null, 1))
                _columnsCustomerReference.put("ref_id", Column("ref_id", "TEXT", true, 0, null, 1))
                _columnsCustomerReference.put("customer_id", Column("customer_id", "TEXT", true, 0, null, 1))
                _columnsCustomerReference.put("customer_name", Column("customer_name", "TEXT", true, 0, null, 1))
                _columnsCustomerReference.put("route_id", Column("route_id", "TEXT", true, 0, null, 1))
                _columnsCustomerReference.put("destination_id", Column("destination_id", "INTEGER", true, 0, null, 1))
                _columnsCustomerReference.put("destination_contact_id", Column("destination_contact_id", "INTEGER", true,
                    0, null, 1))
                val _foreignKeysCustomerReference: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesCustomerReference: MutableSet<Index> = mutableSetOf()
                // A two-column unique index whose column and order lists must follow the CREATE
                // statement: route_id first, then destination_id.
                _indicesCustomerReference.add(Index("index_customer_reference_route_id_destination_id", true,
                    listOf("route_id", "destination_id"), listOf("ASC", "ASC")))
                val _infoCustomerReference: TableInfo = TableInfo("customer_reference", _columnsCustomerReference,
                    _foreignKeysCustomerReference, _indicesCustomerReference)
                val _existingCustomerReference: TableInfo = read(connection, "customer_reference")
                if (!_infoCustomerReference.equals(_existingCustomerReference)) {
                    return ValidationResult(false,
                        "customer_reference(com.velteza.multipackagedelivery.data.db.entities.CustomerRefEntity).\n Expected:\n${_infoCustomerReference}\n Found:\n${_existingCustomerReference}")
                }
                val _columnsSignatures: MutableMap<String, Column> = mutableMapOf()
                _columnsSignatures.put("id", Column("id", "INTEGER", true, 1, null, 1))
                _columnsSignatures.put("route_id", Column("route_id", "TEXT", true, 0, null, 1))
                _columnsSignatures.put("destination_id", Column("destination_id", "INTEGER", true, 0, null, 1))
                _columnsSignatures.put("path", Column("path", "TEXT", true, 0, null, 1))
                val _foreignKeysSignatures: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesSignatures: MutableSet<Index> = mutableSetOf()
                _indicesSignatures.add(Index("index_signatures_route_id", false, listOf("route_id"), listOf("ASC")))
                // Mirrors the cash table: destination_id is expected to be unique and route_id
                // non-unique.
                _indicesSignatures.add(Index("index_signatures_destination_id", true, listOf("destination_id"),
                    listOf("ASC")))
                val _infoSignatures: TableInfo = TableInfo("signatures", _columnsSignatures, _foreignKeysSignatures,
                    _indicesSignatures)
                val _existingSignatures: TableInfo = read(connection, "signatures")
                if (!_infoSignatures.equals(_existingSignatures)) {
                    return ValidationResult(false,
                        "signatures(com.velteza.multipackagedelivery.data.db.entities.SignatureEntity).\n Expected:\n${_infoSignatures}\n Found:\n${_existingSignatures}")
                }
                val _columnsInvoiceId: MutableMap<String, Column> = mutableMapOf()
                _columnsInvoiceId.put("id", Column("id", "INTEGER", true, 1, null, 1))
                _columnsInvoiceId.put("route_id", Column("route_id", "TEXT", true, 0, null, 1))
                _columnsInvoiceId.put("destination_id", Column("destination_id", "INTEGER", true, 0, null, 1))
                // The NOCASE collation from the CREATE statement has no slot in these Column
                // arguments, which describe only name, type, nullability, key position, default
                // and source.
                _columnsInvoiceId.put("invoice_id", Column("invoice_id", "TEXT", true, 0, null, 1))
                _columnsInvoiceId.put("short_invoice_id", Column("short_invoice_id", "TEXT", true, 0, null, 1))
                _columnsInvoiceId.put("timestamp", Column("timestamp", "INTEGER", true, 0, null, 1))
                _columnsInvoiceId.put("sent_to_bulk_store", Column("sent_to_bulk_store", "INTEGER", true, 0, null, 1))
                _columnsInvoiceId.put("sent_timestamp", Column("sent_timestamp", "INTEGER", true, 0, null, 1))
                val _foreignKeysInvoiceId: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesInvoiceId: MutableSet<Index> = mutableSetOf()
                val _infoInvoiceId: TableInfo = TableInfo("invoice_id", _columnsInvoiceId, _foreignKeysInvoiceId,
                    _indicesInvoiceId)
                val _existingInvoiceId: TableInfo = read(connection, "invoice_id")
                if (!_infoInvoiceId.equals(_existingInvoiceId)) {
                    return ValidationResult(false,
                        "invoice_id(com.velteza.multipackagedelivery.data.db.entities.InvoiceIdEntity).\n Expected:\n${_infoInvoiceId}\n Found:\n${_existingInvoiceId}")
                }
                // Reached only when all ten tables matched. The null means no message is attached.
                return ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Lists the ten tables whose writes Room reports to observers. Both maps are empty because the
     * schema has no FTS shadow tables and no views. A table missing from this list would change
     * without notifying the queries that watch it.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "products", "aliases", "unloaded_product",
            "draft_notes", "prices", "customers", "cash", "customer_reference", "signatures", "invoice_id")
    }

    /**
     * Deletes all rows from the ten tables without dropping them. The true argument tells Room the
     * schema has foreign keys, so it adjusts foreign key handling around the deletes.
     * room_master_table is not cleared, so the identity hash survives.
     */
    public override fun clearAllTables() {
        super.performClear(true, "products", "aliases", "unloaded_product", "draft_notes", "prices", "customers",
            "cash", "customer_reference", "signatures", "invoice_id")
    }

    /**
     * Maps each DAO interface to the converter classes its implementation requires. Room uses this
     * to check that every required converter was supplied to the builder.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(ProductDao::class, ProductDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(NotesDao::class, NotesDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(CustomerDao::class, CustomerDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(CashDao::class, CashDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(SignatureDao::class, SignatureDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(InvoiceDao::class, InvoiceDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * An empty set: no auto-migration in this database needs a spec class.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns no migrations, so any upgrade from an earlier schema version to 15 relies only on
     * the migrations or fallback settings given to the builder.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Every call returns the same lazily created instance, and the accessors below follow the same
     * rule.
     */
    public override fun productDao(): ProductDao = _productDao.value

    public override fun notesDao(): NotesDao = _notesDao.value

    public override fun customerDao(): CustomerDao = _customerDao.value

    public override fun cashDao(): CashDao = _cashDao.value

    public override fun signatureDao(): SignatureDao = _signatureDao.value

    /**
     * As with the other accessors, the invoice DAO is created at most once per database object.
     */
    public override fun invoiceDao(): InvoiceDao = _invoiceDao.value
}

/*
 * Defines the Room database for the delivery app, exposes its DAOs and builds a single shared
 * instance with a chain of schema migrations. getInstance creates the database lazily with
 * double-checked locking on a volatile field, so concurrent callers share one open database. Each
 * Migration object moves the schema one version forward, covering every step from 3 through 15.
 * Room chains these steps to bring an older on-device schema up to date. Most steps add columns
 * with defaults, but 4→5 wipes the prices table, and 11→12 rebuilds unloaded_product.
 */
package com.velteza.multipackagedelivery.data.db

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import androidx.room.migration.Migration

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class MultiPackageDeliveryDatabase : RoomDatabase() {

    /**
     * The deprecation has an empty message. Callers get a compiler warning, but Room still
     * implements and returns this DAO.
     */
    @Deprecated("")
    abstract fun notesDao(): NotesDao

    @Deprecated("")
    abstract fun cashDao(): CashDao

    abstract fun customerDao(): CustomerDao

    abstract fun productDao(): ProductDao

    @Deprecated("")
    abstract fun signatureDao(): SignatureDao

    abstract fun invoiceDao(): InvoiceDao

    companion object {
        @Volatile
        private var INSTANCE: MultiPackageDeliveryDatabase? = null

        fun getInstance(context: Context): MultiPackageDeliveryDatabase {
            return INSTANCE ?: synchronized(this) {
                // This second check inside the lock covers a thread that waited while another
                // thread built the database. Without it, a second database object would be opened.
                INSTANCE?.let { return it }
                // The application context is used so that the long-lived singleton does not hold
                // on to a shorter-lived Context.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    MultiPackageDeliveryDatabase::class.java,
                    "multi_package_delivery_database"
                )
                    .addMigrations(MIGRATION_3_4)
                    .addMigrations(MIGRATION_4_5)
                    .addMigrations(MIGRATION_5_6)
                    .addMigrations(MIGRATION_6_7)
                    .addMigrations(MIGRATION_7_8)
                    .addMigrations(MIGRATION_8_9)
                    .addMigrations(MIGRATION_9_10)
                    .addMigrations(MIGRATION_10_11)
                    .addMigrations(MIGRATION_11_12)
                    .addMigrations(MIGRATION_12_13)
                    .addMigrations(MIGRATION_13_14)
                    .addMigrations(MIGRATION_14_15)
                    .build()
                INSTANCE = instance

                return instance
            }
        }

        /**
         * SQLite needs a DEFAULT when it adds a NOT NULL column, so existing rows get the empty
         * string.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    ALTER TABLE draft_notes
                    ADD COLUMN display_text TEXT NOT NULL DEFAULT ''
                """.trimIndent()
                )
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Every stored price is deleted first. Existing duplicate rows would make CREATE
                // UNIQUE INDEX fail, so the data is cleared instead of deduplicated.
                db.execSQL("DELETE FROM prices")
                db.execSQL(
                    """
                    CREATE UNIQUE INDEX IF NOT EXISTS index_prices_unique_price
                    ON prices(
                        product_id,
                        pricing_list_id,
                        pricing_modifier_id,
                        customer_id
                    )
                """.trimIndent()
                )
            }
        }

        /**
         * Creates the signatures table from scratch. IF NOT EXISTS lets the step run even if the
         * table is already there.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `signatures` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        `route_id` TEXT NOT NULL,
                        `destination_id` INTEGER NOT NULL DEFAULT -1,
                        `path` TEXT NOT NULL DEFAULT ''
                    )
                """.trimIndent()
                )
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_signatures_route_id` ON `signatures` (`route_id`)")
                // The unique index allows only one signature per destination_id across all routes.
                // Because of this, at most one row can keep the default of -1.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_signatures_destination_id` ON `signatures` (`destination_id`)")
            }
        }

        /**
         * Each ALTER TABLE adds one column, so four statements are needed, each with an
         * empty-string default for existing customers.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE customers ADD COLUMN email TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE customers ADD COLUMN first_name TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE customers ADD COLUMN last_name TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE customers ADD COLUMN phone TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Two separate statements because SQLite's ALTER TABLE adds only one column at a time.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    ALTER TABLE draft_notes 
                    ADD COLUMN workflow_guid TEXT NOT NULL DEFAULT ''
                """.trimIndent()
                )
                db.execSQL(
                    """
                    ALTER TABLE draft_notes 
                    ADD COLUMN action_uuid TEXT NOT NULL DEFAULT ''
                """.trimIndent()
                )
            }
        }

        /**
         * Existing notes get 0 as their completion type.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    ALTER TABLE draft_notes 
                    ADD COLUMN note_completion_type INTEGER NOT NULL DEFAULT 0
                """.trimIndent()
                )
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE customers ADD COLUMN external_system_entry_id TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Existing customers get empty payment term id and name.
         */
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    ALTER TABLE customers 
                    ADD COLUMN payment_term_id TEXT NOT NULL DEFAULT ''
                """.trimIndent()
                )
                db.execSQL(
                    """
                    ALTER TABLE customers 
                    ADD COLUMN payment_term_name TEXT NOT NULL DEFAULT ''
                """.trimIndent()
                )
            }

        }

        private val MIGRATION_11_12 = object : Migration(11, 12) {
            // Each row needs its own non-null uuid, and ADD COLUMN can only give every row one
            // constant default. So the table is rebuilt instead: create the new table, copy the
            // rows with a random uuid, drop the old table and rename the new one. The copy must
            // run before the drop. lower(hex(randomblob(16))) gives 32 lowercase hex characters
            // from random bytes. Existing ids are copied unchanged.
            override fun migrate(db: SupportSQLiteDatabase) {

                // 1. Create new UnloadedProductEntity table with new column
                db.execSQL(
                    """
                    CREATE TABLE unloaded_product_new (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        uuid TEXT NOT NULL,
                        product_id TEXT NOT NULL,
                        route_id TEXT NOT NULL,
                        destination_id TEXT NOT NULL,
                        quantity INTEGER NOT NULL,
                        FOREIGN KEY(product_id) REFERENCES products(item_id) ON DELETE CASCADE
                    )
            """.trimIndent()
                )

                // 2. Copy old data, generating a UUID for each row
                db.execSQL(
                    """
                    INSERT INTO unloaded_product_new (
                        id,
                        uuid,
                        product_id,
                        route_id,
                        destination_id,
                        quantity
                    )
                    SELECT
                        id,
                        lower(hex(randomblob(16))),
                        product_id,
                        route_id,
                        destination_id,
                        quantity
                    FROM unloaded_product
                """.trimIndent()
                )

                // 3. Drop the old table
                db.execSQL("DROP TABLE unloaded_product")

                // 4. Rename new table to old name
                db.execSQL("ALTER TABLE unloaded_product_new RENAME TO unloaded_product")

                // The index is created after the rename so it belongs to the final table. Because
                // each uuid is random, it does not stop two rows from sharing the same product,
                // route and destination.
                db.execSQL(
                    """
                   CREATE UNIQUE INDEX index_unloaded_product_product_id_route_id_destination_id_uuid
                   ON unloaded_product(product_id, route_id, destination_id, uuid)
                """.trimIndent()
                )
            }
        }

        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // NOCASE collation makes equality tests on invoice_id and short_invoice_id ignore
                // case. InvoiceDao_Impl.getById relies on this. No index is created on these
                // columns.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS invoice_id (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        route_id TEXT NOT NULL,
                        destination_id INTEGER NOT NULL,
                        invoice_id TEXT NOT NULL COLLATE NOCASE,
                        short_invoice_id TEXT NOT NULL COLLATE NOCASE,
                        timestamp INTEGER NOT NULL,
                        sent_to_bulk_store INTEGER NOT NULL,
                        sent_timestamp INTEGER NOT NULL
                    )
            """.trimIndent()
                )

            }
        }

        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing customers get an empty string for custom_data.
                db.execSQL("ALTER TABLE customers ADD COLUMN custom_data TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // There is no NOT NULL or DEFAULT here, so existing prices get NULL in item_sort.
                db.execSQL(
                    """
                    ALTER TABLE prices 
                    ADD COLUMN item_sort INTEGER
                """.trimIndent()
                )
            }
        }
    }
}

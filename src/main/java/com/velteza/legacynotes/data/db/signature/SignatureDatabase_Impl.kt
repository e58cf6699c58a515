/*
 * Acts as Room's concrete class for SignatureDatabase. It creates the signatures table and its
 * indices on a fresh install, and on each open it checks that the live table matches the expected
 * columns and indices. It also sets up invalidation tracking and table clearing and builds the DAO
 * lazily. Room calls the open delegate's callbacks; this class only supplies them.
 */
package com.velteza.legacynotes.data.db.signature

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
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

@Suppress(names = ["ClassName", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "LocalVariableName", "RemoveUnnecessaryParentheses", "LocalVariableName"])
public class SignatureDatabase_Impl : SignatureDatabase() {
    /**
     * The DAO is created on first use and the same instance is returned after that.
     */
    private val _signatureDao: Lazy<SignatureDao> = lazy {
        SignatureDao_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // The arguments are the schema version and two identity hash strings. Room compares these
        // with the hash stored in room_master_table to detect schema changes.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "92fc10810f0600da0b45b98ad64f0b86", "582ceccb9600b636c864464542fedd39") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // Runs only when the file has no schema yet. The SQL creates the same table and
                // indices that onValidateSchema expects.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `signatures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `path` TEXT NOT NULL, `related_entity_id` TEXT NOT NULL)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_signatures_route_id` ON `signatures` (`route_id`)")
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_signatures_route_id_destination_id_related_entity_id` ON `signatures` (`route_id`, `destination_id`, `related_entity_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Records the identity hash so later opens can check it against the compiled
                // schema.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '92fc10810f0600da0b45b98ad64f0b86')")
            }

            // Drops the single table; the room_master_table bookkeeping table is not dropped here.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `signatures`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Sets up change tracking on every open so observers of the signatures table are
                // notified of writes.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Runs before migrations. It removes full-text-search sync triggers, and this
                // schema declares no such tables.
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Builds the expected TableInfo from the entity and compares it with what is read from
            // the database. Column arguments are name, type, not-null, primary-key position (1
            // only for id), default value and origin. Index arguments are name, unique, columns
            // and sort orders.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsSignatures: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsSignatures.put("id", Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSignatures.put("route_id", Column("route_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSignatures.put("destination_id", Column("destination_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSignatures.put("path", Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSignatures.put("related_entity_id", Column("related_entity_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSignatures: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesSignatures: MutableSet<Index> = mutableSetOf()
                _indicesSignatures.add(Index("index_signatures_route_id", false, listOf("route_id"), listOf("ASC")))
                _indicesSignatures.add(Index("index_signatures_route_id_destination_id_related_entity_id", true, listOf("route_id", "destination_id", "related_entity_id"), listOf("ASC", "ASC", "ASC")))
                val _infoSignatures: TableInfo = TableInfo("signatures", _columnsSignatures, _foreignKeysSignatures, _indicesSignatures)
                val _existingSignatures: TableInfo = read(connection, "signatures")
                // Equality covers columns, foreign keys and indices, so a missing or different
                // index fails validation. The message prints the expected and found tables
                // together.
                if (!_infoSignatures.equals(_existingSignatures)) {
                    return RoomOpenDelegate.ValidationResult(false, ("signatures(com.velteza.legacynotes.data.db.signature.SignatureEntity).\n"
                            + " Expected:\n" + _infoSignatures + "\n"
                            + " Found:\n" + _existingSignatures))
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Only the signatures table is tracked; there are no shadow or view tables to map.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "signatures")
    }

    public override fun clearAllTables() {
        // false tells the clear that no foreign keys need deferring, since the table declares
        // none.
        super.performClear(false, "signatures")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Registers the DAO's empty converter list so Room finds nothing to supply for it.
        _typeConvertersMap.put(SignatureDao::class, SignatureDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        // Returns an empty set: there are no auto-migration specs, and MIGRATION_1_2 in
        // SignatureDatabase is a manual migration.
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    public override fun signatureDao(): SignatureDao = _signatureDao.value
}

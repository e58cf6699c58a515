/*
 * Room DAO, marked deprecated, that reads, inserts and deletes signature rows by route and
 * destination, replacing a row when an insert conflicts.
 */
package com.velteza.deliverytask.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velteza.deliverytask.data.db.entities.SignatureEntity

@Dao
@Deprecated(message = "Use Note feature instead")
interface SignatureDao {
    /**
     * Returns null when no signature exists for the pair.
     */
    @Query("SELECT * FROM signature WHERE routeId = :routeId AND destinationId = :destinationId")
    suspend fun getSignature(routeId: String, destinationId: Long): SignatureEntity?

    @Insert(SignatureEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(sign: SignatureEntity)

    @Query("DELETE FROM signature WHERE routeId = :routeId AND destinationId = :destinationId")
    suspend fun deleteSignature(routeId: String, destinationId: Long)

    /**
     * Clears signatures for every route.
     */
    @Query("DELETE FROM signature")
    suspend fun deleteAll()
}

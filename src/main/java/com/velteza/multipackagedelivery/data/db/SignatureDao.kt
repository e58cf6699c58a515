/*
 * Room data access for stored signatures, one per route id and destination id. A signature can be
 * inserted or replaced, read back for a pair, deleted for a pair, or wiped entirely. The interface
 * is marked deprecated.
 */
package com.velteza.multipackagedelivery.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velteza.multipackagedelivery.data.db.entities.SignatureEntity

@Deprecated("Deprecated")
@Dao
interface SignatureDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(sign: SignatureEntity)

    /**
     * Returns null if no signature exists for the pair.
     */
    @Query("SELECT * FROM signatures WHERE route_id = :routeId AND destination_id = :destinationId")
    suspend fun getSignature(routeId: String, destinationId: Long): SignatureEntity?

    @Query("DELETE FROM signatures")
    suspend fun deleteAll()

    @Query("DELETE FROM signatures WHERE route_id = :routeId AND destination_id = :destinationId")
    suspend fun deleteSignature(routeId: String, destinationId: Long)
}

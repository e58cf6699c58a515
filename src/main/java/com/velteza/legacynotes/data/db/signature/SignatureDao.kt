/*
 * Declares the Room queries for the signatures table. Rows are addressed by the route_id,
 * destination_id and related_entity_id triple, which a unique index keeps distinct.
 */
package com.velteza.legacynotes.data.db.signature

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SignatureDao {
    /**
     * With that unique index, inserting a row whose triple already exists replaces the old row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(sign: SignatureEntity)

    @Query(
        "SELECT * FROM signatures WHERE route_id = :routeId AND destination_id = :destinationId" +
                " AND related_entity_id = :relatedEntityId"
    )
    /**
     * Returns null when no row matches the triple.
     */
    suspend fun getSignature(routeId: String, destinationId: Long, relatedEntityId: String): SignatureEntity?

    @Query("DELETE FROM signatures WHERE route_id = :routeId AND destination_id = :destinationId" +
            " AND related_entity_id = :relatedEntityId"
    )
    suspend fun deleteSignature(routeId: String, destinationId: Long, relatedEntityId: String)

    @Query("DELETE FROM signatures")
    suspend fun deleteAll()
}

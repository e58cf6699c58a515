/*
 * Declares the Room queries for the cash table, keyed by route id and destination id: a live
 * query, a one-shot read, an insert that replaces and a full wipe.
 */
package com.velteza.deliverytask.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velteza.deliverytask.data.db.entities.CashEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CashDao {
    /**
     * Emits again after each write to the cash table, and emits null while no row matches.
     */
    @Query("SELECT * FROM cash WHERE route_id = :routeId AND destination_id = :destinationId")
    fun observeCash(routeId: String, destinationId: Long): Flow<CashEntity?>

    @Query("SELECT * FROM cash WHERE route_id = :routeId AND destination_id = :destinationId")
    suspend fun getCash(routeId: String, destinationId: Long): CashEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCash(cash: CashEntity)

    @Query("DELETE FROM cash")
    suspend fun clearCash()
}

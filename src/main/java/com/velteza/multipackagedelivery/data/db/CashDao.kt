/*
 * Declares the Room queries for the cash table, keyed by route id and destination id. It offers a
 * streaming read, a one-shot read, a full wipe and an insert that replaces on conflict.
 */
package com.velteza.multipackagedelivery.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velteza.multipackagedelivery.data.db.entities.CashEntity
import kotlinx.coroutines.flow.Flow

@Dao
@Deprecated("use SolutionDao.getSolutionIdForRouteId instead")
interface CashDao {
    @Query("SELECT * FROM cash WHERE route_id = :routeId AND destination_id = :destinationId")
    fun observeCash(routeId: String, destinationId: Long): Flow<CashEntity?>

    @Query("SELECT * FROM cash WHERE route_id = :routeId AND destination_id = :destinationId")
    suspend fun getCash(routeId: String, destinationId: Long): CashEntity?

    @Query("DELETE FROM cash")
    suspend fun clearCash()

    /**
     * A row that clashes on a key is replaced by the new one instead of making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCash(cash: CashEntity)
}

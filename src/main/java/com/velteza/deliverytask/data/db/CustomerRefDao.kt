/*
 * Declares the Room queries for the customer_reference table, where each row ties a route id and
 * destination id to a ref id and a destination contact id.
 */
package com.velteza.deliverytask.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velteza.deliverytask.data.db.entities.CustomerRefEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CustomerRefDao {
    /**
     * Emits again after each write to the table, and emits null while no row matches.
     */
    @Query("SELECT * FROM customer_reference WHERE route_id = :routeId AND destination_id = :destinationId")
    fun observeCustomerReferenceId(routeId: String, destinationId: Long): Flow<CustomerRefEntity?>

    @Query("SELECT * FROM customer_reference WHERE route_id = :routeId AND destination_id = :destinationId")
    suspend fun getCustomerReferenceId(routeId: String, destinationId: Long): CustomerRefEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomerRef(customers: CustomerRefEntity)

    /**
     * Removes only the rows for one route and destination, while deleteCustomerReferences empties
     * the whole table.
     */
    @Query("DELETE FROM customer_reference WHERE route_id = :routeId AND destination_id = :destinationId")
    suspend fun deleteCustomerRef(routeId: String, destinationId: Long)

    @Query("DELETE from customer_reference")
    suspend fun deleteCustomerReferences()
}

/*
 * Declares Room access to two tables. The customers table is looked up by destination contact id
 * and written in bulk. The customer_reference table ties a route and destination to a customer,
 * and all of its methods are marked deprecated. Both tables can be wiped entirely, and references
 * can also be removed for one route and destination.
 */
package com.velteza.multipackagedelivery.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velteza.multipackagedelivery.data.db.entities.CustomerEntity
import com.velteza.multipackagedelivery.data.db.entities.CustomerRefEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CustomerDao {
    /**
     * Returns null when no customer has that destination contact id.
     */
    @Query("SELECT * FROM customers WHERE destination_contact_id = :destinationContactId")
    suspend fun getCustomerByDestination(destinationContactId: Long): CustomerEntity?

    @Query("DELETE FROM customers")
    suspend fun deleteCustomers()

    /**
     * Removes only rows that match both the route id and the destination id; with no match it
     * deletes nothing.
     */
    @Query("DELETE FROM customer_reference WHERE route_id = :routeId AND destination_id = :destinationId")
    @Deprecated("use SolutionDao.clearSolutionForRouteId instead")
    suspend fun deleteCustomerRef(routeId: String, destinationId: Long)

    @Query("DELETE from customer_reference")
    @Deprecated("use SolutionDao.clearSolutionForRouteId instead")
    suspend fun deleteCustomerReferences()

    @Query("SELECT * FROM customer_reference WHERE route_id = :routeId AND destination_id = :destinationId")
    @Deprecated("use SolutionDao.getSolutionIdForRouteId instead")
    suspend fun getCustomerReferenceId(routeId: String, destinationId: Long): CustomerRefEntity?

    @Query("SELECT * FROM customer_reference WHERE route_id = :routeId AND destination_id = :destinationId")
    @Deprecated("use SolutionDao.observeSolutionIdForRouteId instead")
    fun observeCustomerReferenceId(routeId: String, destinationId: Long): Flow<CustomerRefEntity?>

    /**
     * Rows that clash on a key are replaced, so inserting a fetched list again refreshes existing
     * customers.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomers(customers: List<CustomerEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomerRef(customers: CustomerRefEntity)
}

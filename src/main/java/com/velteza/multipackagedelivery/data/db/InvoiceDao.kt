/*
 * Declares Room access to the invoice_id table. It offers an insert that replaces on conflict, a
 * lookup of all rows for a route and destination, a lookup by invoice id and short id together,
 * and a full wipe.
 */
package com.velteza.multipackagedelivery.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velteza.multipackagedelivery.data.db.entities.InvoiceIdEntity

@Dao
interface InvoiceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun add(entity: InvoiceIdEntity)

    /**
     * Returns every matching row, or an empty list when none match.
     */
    @Query("SELECT * FROM invoice_id WHERE route_id = :routeId AND destination_id = :destinationId")
    suspend fun get(routeId: String, destinationId: Long): List<InvoiceIdEntity>

    @Query("DELETE FROM invoice_id")
    suspend fun deleteAll()

    @Query("SELECT * FROM invoice_id WHERE invoice_id = :invoiceId AND short_invoice_id = :shortId")
    suspend fun getById(invoiceId: String, shortId: String): InvoiceIdEntity?
}

/*
 * Defines one Room row in the invoice_id table, tying an invoice number and its short form to a
 * route destination, along with its send status and times.
 */
package com.velteza.multipackagedelivery.data.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "invoice_id")
data class InvoiceIdEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val routeId: String,
    val destinationId: Long,
    val invoiceId: String,
    val shortInvoiceId: String,
    val timestamp: Long,
    val sentToBulkStore: Boolean,
    val sentTimeStamp: Long
)

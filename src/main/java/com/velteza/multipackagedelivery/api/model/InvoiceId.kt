/*
 * Ties an invoice's full and short ids to a route and destination, with bulk-store send state and
 * times.
 */
package com.velteza.multipackagedelivery.api.model

data class InvoiceId(
    val routeId: String,
    val destinationId: Long,
    val invoiceId: String,
    val shortInvoiceId: String,
    val timestamp: Long,
    val sentToBulkStore: Boolean,
    val sentTimeStamp: Long
)

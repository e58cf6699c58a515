/*
 * Requests new invoice ids for a route and destination, keeps added ids for listing by that pair,
 * and clears them.
 */
package com.velteza.multipackagedelivery.api.repository

import com.velteza.multipackagedelivery.api.model.InvoiceId

interface InvoiceRepository {
    suspend fun requestNewInvoiceId(routeId: String, destinationId: Long): Result<NewInvoiceIdData>
    suspend fun addInvoiceId(id: InvoiceId)
    suspend fun getInvoiceIds(routeId: String, destinationId: Long): List<InvoiceId>
    suspend fun clear()

    /**
     * Carries the full invoice id together with its shorter form.
     */
    data class NewInvoiceIdData(val invoiceId: String, val shortInvoiceId: String)
}

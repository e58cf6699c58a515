/*
 * Success carries the obtained id and the attempt count; Exhausted carries the attempt count and
 * the last error, which may be null.
 */
package com.velteza.multipackagedelivery.data.usecase.invoiceid

import com.velteza.multipackagedelivery.api.model.InvoiceId

/**
 * Result of a sync attempt with retry.
 */
sealed interface SyncInvoiceIdResult {
    data class Success(val invoiceId: InvoiceId, val attemptsUsed: Int) : SyncInvoiceIdResult
    data class Exhausted(val attemptsUsed: Int, val lastError: Throwable?) : SyncInvoiceIdResult
}

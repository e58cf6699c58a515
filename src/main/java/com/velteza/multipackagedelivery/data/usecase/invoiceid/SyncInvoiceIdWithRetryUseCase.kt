package com.velteza.multipackagedelivery.data.usecase.invoiceid

import javax.inject.Inject
import kotlinx.coroutines.delay
import logging.AppLogger

/**
 * Attempts to obtain an invoice id with a retry strategy.
 *
 * Delay scheduling: the delay (default 1000ms) doubles after each of the first 4 attempts,
 * after that it increments by a fixed interval (5000ms) for subsequent attempts.
 * Max attempts: maxRetries (if <= 0 no attempt is made).
 */
class SyncInvoiceIdWithRetryUseCase @Inject constructor(
    private val getInvoiceIdUseCase: GetInvoiceIdUseCase
) {
    companion object {
        private const val DEFAULT_DELAY_INCREMENT_MS = 5_000L
        private const val DEFAULT_INITIAL_DELAY_MS = 1_000L
        private const val DEFAULT_MAX_RETRIES = 60
    }

    suspend operator fun invoke(
        routeId: String,
        destinationId: Long,
        maxRetries: Int = DEFAULT_MAX_RETRIES,
        initialDelayMs: Long = DEFAULT_INITIAL_DELAY_MS
    ): SyncInvoiceIdResult {
        AppLogger.tag("ErpDelivery").log(
            "invoice-sync start routeId=$routeId destinationId=$destinationId maxRetries=$maxRetries initialDelayMs=$initialDelayMs "
        )
        var attempt = 0
        var lastError: Throwable? = null
        var currentDelay = initialDelayMs
        // When maxRetries <= 0 the loop is skipped, giving Exhausted with 0 attempts and a null
        // error.
        while (attempt < maxRetries) {
            attempt++
            AppLogger.tag("ErpDelivery").log(
                "invoice-sync attempt=$attempt routeId=$routeId destinationId=$destinationId"
            )
            // Each attempt checks the local cache first, so an id stored meanwhile ends the loop
            // without a request.
            val result = getInvoiceIdUseCase(routeId, destinationId)
            val invoiceId = result.getOrNull()
            if (result.isSuccess && invoiceId != null) {
                AppLogger.tag("ErpDelivery").log(
                    "invoice-sync success attempt=$attempt receiptId=${invoiceId.invoiceId} shortReceiptId=${invoiceId.shortInvoiceId}"
                )
                return SyncInvoiceIdResult.Success(invoiceId, attempt)
            }
            lastError = result.exceptionOrNull()
            AppLogger.tag("ErpDelivery").log(
                "invoice-sync failure attempt=$attempt error=${lastError?.message ?: "unknown"}"
            )
            // There is no wait after the final attempt, so exhaustion is reported at once.
            if (attempt >= maxRetries) break
            AppLogger.tag("ErpDelivery").log(
                "invoice-sync scheduling-retry nextDelayMs=$currentDelay"
            )
            // This delay is cancellable. Cancelling the coroutine ends the sync with
            // CancellationException instead of a result.
            delay(currentDelay)
            // Exponential growth for the first attempts, linear growth afterwards.
            if (attempt < 5) {
                // With the default 1000ms, the waits after attempts 1 to 5 are 1s, 2s, 4s, 8s and
                // 16s.
                currentDelay *= 2
            } else {
                // The step is fixed and not scaled by initialDelayMs, so the waits after attempt 5
                // go 21s, 26s, 31s and so on.
                currentDelay += DEFAULT_DELAY_INCREMENT_MS
            }
        }
        AppLogger.tag("ErpDelivery").log(
            "invoice-sync exhausted attempts=$attempt lastError=${lastError?.message ?: "unknown"}"
        )
        return SyncInvoiceIdResult.Exhausted(attempt, lastError)
    }
}

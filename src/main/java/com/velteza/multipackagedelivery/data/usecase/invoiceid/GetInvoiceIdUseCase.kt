package com.velteza.multipackagedelivery.data.usecase.invoiceid

import javax.inject.Inject
import com.velteza.multipackagedelivery.api.model.InvoiceId
import com.velteza.multipackagedelivery.api.repository.InvoiceRepository
import logging.AppLogger

/**
 * Get the cached invoice id if available, otherwise request a new one from the server.
 */
class GetInvoiceIdUseCase @Inject constructor(private val repo: InvoiceRepository) {
    /**
     * Retrieve the first stored invoice id for the destination, if any.
     */
    suspend fun getStored(routeId: String, destinationId: Long): InvoiceId? {
        // If several ids are stored for the destination, only the first is used.
        val id = repo.getInvoiceIds(routeId, destinationId).firstOrNull()
        AppLogger.log("getStored invoiceID $id")
        return id
    }

    /**
     * Return cached invoice id if present. Otherwise request a new one from the backend,
     * store it locally and return it.
     */
    suspend operator fun invoke(
        routeId: String,
        destinationId: Long
    ): Result<InvoiceId> {
        val local = getStored(routeId, destinationId)
        if (local != null) {
            AppLogger.log("return local invoice id")
            return Result.success(local)
        }
        AppLogger.log("request backend invoice id")
        val netResult = repo.requestNewInvoiceId(routeId, destinationId)
        val netValue = netResult.getOrNull()
        // A success carrying null counts as failure. The generic error is used only when no
        // exception is available.
        if (netResult.isFailure || netValue == null) {
            return Result.failure(netResult.exceptionOrNull() ?: RuntimeException("Unknown error"))
        }
        val invoice = InvoiceId(
            routeId,
            destinationId,
            netValue.invoiceId,
            netValue.shortInvoiceId,
            System.currentTimeMillis(),
            false,
            0L
        )
        // Stored so the next call returns it through getStored without a network request.
        repo.addInvoiceId(invoice)
        return Result.success(invoice)
    }
}

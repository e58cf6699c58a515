/*
 * Uploads the pickup scans stored for one route destination and records each barcode's sync
 * outcome in the repository. The invoke method loads the pickupScan barcodes waiting for sync,
 * marks them SYNCING, and posts them together in one API request. It then marks them all SYNCED if
 * the response status is true, or FAILED with the error text otherwise. The returned
 * ExecutionResult tells the caller whether the work should be retried.
 */
package com.velteza.deliverytask.data.usecase.scan

import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.api.model.ScannedBarcode
import com.velteza.deliverytask.api.repository.BarcodeRepository
import com.velteza.deliverytask.data.network.LabelCodesApi
import com.velteza.deliverytask.data.network.model.AddBarcodeRequestBody
import com.velteza.deliverytask.data.network.model.Barcode
import com.velteza.alvevik.core.network.utils.apiRequest
import javax.inject.Inject
import logging.AppLogger

class SendPickupBarcodesUseCase @Inject constructor(
    private val api: LabelCodesApi,
    private val repository: BarcodeRepository,
) {

    /**
     * SUCCESS also covers the case of nothing to send, while RETRY means the whole batch was
     * stored as FAILED.
     */
    enum class ExecutionResult {
        SUCCESS,
        RETRY,
    }

    suspend operator fun invoke(
        routeId: String,
        destinationId: Long,
    ): ExecutionResult {
        val barcodesToSend = repository.getBarcodesForSync(
            routeId = routeId,
            destinationId = destinationId,
            scanType = "pickupScan"
        )
        // An empty batch needs no request and counts as done.
        if (barcodesToSend.isEmpty()) return ExecutionResult.SUCCESS

        AppLogger.tag("DeliveryTask").d("SendPickupBarcodesUseCase sending %d barcodes", barcodesToSend.size)

        // Each barcode is saved as SYNCING before the network call, so storage shows the upload as
        // in progress while it is pending.
        barcodesToSend.forEach { barcode ->
            repository.updateBarcode(
                barcode.copy(syncStatus = NoteSyncStatus.SYNCING, updatedAt = nowUtc())
            )
        }

        val barcodeRequest = AddBarcodeRequestBody(
            routeId = routeId,
            routeDestinationId = destinationId.toInt(),
            barcodes = ArrayList(barcodesToSend.map { it.toRequestBarcode() }),
        )
        val result = apiRequest { api.addBarcodes(barcodeRequest) }

        // onFailure is inline, so the return below leaves invoke itself, and a failed request
        // never reaches getOrThrow.
        result.onFailure { throwable ->
            AppLogger.tag("DeliveryTask").e(throwable, "SendPickupBarcodesUseCase failed")
            markFailed(barcodesToSend, throwable.message.orEmpty())
            return ExecutionResult.RETRY
        }

        val response = result.getOrThrow()
        // A null status is handled like false: the whole batch is marked FAILED with the server
        // error, or with an empty string if there is none.
        if (response.status == true) {
            AppLogger.tag("DeliveryTask").d("SendPickupBarcodesUseCase success")
            barcodesToSend.forEach { barcode ->
                repository.updateBarcode(
                    barcode.copy(
                        syncStatus = NoteSyncStatus.SYNCED,
                        updatedAt = nowUtc(),
                    )
                )
            }
            return ExecutionResult.SUCCESS
        }

        val errorMessage = response.error.orEmpty()
        AppLogger.tag("DeliveryTask").w("SendPickupBarcodesUseCase unsuccessful status error=%s", errorMessage)
        markFailed(barcodesToSend, errorMessage)
        return ExecutionResult.RETRY
    }

    private suspend fun markFailed(barcodes: List<ScannedBarcode>, error: String) {
        barcodes.forEach { barcode ->
            repository.updateBarcode(
                barcode.copy(
                    syncStatus = NoteSyncStatus.FAILED,
                    lastSyncError = error,
                    updatedAt = nowUtc(),
                )
            )
        }
    }

    /**
     * timestamp is cut to whole seconds by integer division, so 5_999 becomes 5, the same unit
     * nowUtc gives for updatedAt.
     */
    private fun ScannedBarcode.toRequestBarcode(): Barcode = Barcode(
        barcode = text,
        lat = latitude,
        lng = longitude,
        timestampDate = (timestamp / 1_000L).toInt(),
        scanType = scanType,
    )

    // Current time in epoch seconds
    private fun nowUtc(): Long = System.currentTimeMillis() / 1_000L
}

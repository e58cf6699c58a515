/*
 * Uploads the stored barcodes for one route, destination and scan type as a single bulk request,
 * and records each barcode's sync state along the way. Each barcode is set to SYNCING before the
 * call. It then becomes SYNCED if the response status is true, or FAILED with the error text
 * otherwise. The returned ExecutionResult tells the caller whether the batch is finished or should
 * be run again, and the worker in this package maps it to a WorkManager result.
 */
package com.velteza.deliverytask.data.usecase.scan

import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.api.model.ScannedBarcode
import com.velteza.deliverytask.api.repository.BarcodeRepository
import com.velteza.deliverytask.data.network.LabelCodesApi
import com.velteza.deliverytask.data.network.model.LabelCodeItem
import com.velteza.deliverytask.data.network.model.StoreBulkLabelCodesRequestBody
import com.velteza.alvevik.core.network.utils.apiRequest
import logging.AppLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

internal class SendScanLabelCodesUseCase @Inject constructor(
    val api: LabelCodesApi,
    private val repository: BarcodeRepository,
) {
    /**
     * SUCCESS covers both an empty batch and a confirmed upload; RETRY covers a non-true status
     * and a failed request alike.
     */
    enum class ExecutionResult {
        SUCCESS,
        RETRY,
    }

    suspend operator fun invoke(
        routeId: String,
        destinationId: Long,
        scanType: String,
    ): ExecutionResult {
        val scannedLabelCodes =
            repository.getBarcodesForSync(
                routeId = routeId,
                destinationId = destinationId,
                scanType = scanType,
            )

        // With nothing to send, no status is written and no request is made.
        if (scannedLabelCodes.isEmpty()) return ExecutionResult.SUCCESS

        AppLogger.tag("DeliveryTask").debug(
            "SendScanLabelCodesUseCase sending %d label codes scanType=%s",
            scannedLabelCodes.size,
            scanType,
        )

        // Mark as SYNCING
        scannedLabelCodes.forEach {
            repository.updateBarcode(
                it.copy(
                    syncStatus = NoteSyncStatus.SYNCING,
                    updatedAt = nowUtc(),
                ),
            )
        }

        // The items keep the order of scannedLabelCodes, so the later status updates cover exactly
        // the barcodes that were sent.
        val labelCodes = scannedLabelCodes.map { it.toLabelCodeItem() }
        val body =
            StoreBulkLabelCodesRequestBody(
                routeId = routeId,
                routeDestinationId = destinationId.toInt(),
                labelCodes = labelCodes,
            )

        // fold turns both outcomes of the Result into an ExecutionResult; a response whose status
        // is false or null still counts as a failure.
        return apiRequest { api.storeBulkLabelCodes(body) }.fold(
            onSuccess = { response ->
                if (response.status == true) {
                    AppLogger.tag("DeliveryTask").debug("SendScanLabelCodesUseCase success")
                    // Mark as SYNCED
                    scannedLabelCodes.forEach {
                        repository.updateBarcode(
                            it.copy(
                                syncStatus = NoteSyncStatus.SYNCED,
                                updatedAt = nowUtc(),
                            ),
                        )
                    }
                    ExecutionResult.SUCCESS
                } else {
                    val errorMsg = response.error ?: ""
                    AppLogger.tag("DeliveryTask").warn(
                        "SendScanLabelCodesUseCase unsuccessful status error=%s",
                        errorMsg,
                    )
                    // Mark as FAILED
                    markFailed(scannedLabelCodes, errorMsg)
                    ExecutionResult.RETRY
                }
            },
            onFailure = { exception ->
                AppLogger.tag("DeliveryTask").error(exception, "SendScanLabelCodesUseCase failed")
                // Mark as FAILED
                markFailed(scannedLabelCodes, exception.message ?: "")
                ExecutionResult.RETRY
            },
        )
    }

    /**
     * Every barcode in the batch gets FAILED and the same error text, one repository update per
     * barcode.
     */
    private suspend fun markFailed(
        barcodes: List<ScannedBarcode>,
        error: String,
    ) {
        barcodes.forEach {
            repository.updateBarcode(
                it.copy(
                    syncStatus = NoteSyncStatus.FAILED,
                    lastSyncError = error,
                    updatedAt = nowUtc(),
                ),
            )
        }
    }

    /**
     * Whole seconds since the epoch, not milliseconds: 1_234_567 ms gives 1_234.
     */
    private fun nowUtc() = System.currentTimeMillis() / 1000

    /**
     * The scan timestamp is in milliseconds, so eventTimestamp keeps whole seconds (5_999 becomes
     * 5) and scannedAt gives the same instant as text.
     */
    private fun ScannedBarcode.toLabelCodeItem() =
        LabelCodeItem(
            labelCode = text,
            labelCodeType = codeType.name,
            lat = latitude,
            lng = longitude,
            scanType = scanType,
            eventTimestamp = (timestamp / 1000).toInt(),
            scannedAt = utcDateString(timestamp),
            workflowId = workflowId,
            actionName = actionName,
            actionUuid = actionUuid,
        )

    /**
     * Locale.US keeps the digits ASCII whatever the device locale; a fresh formatter per call
     * avoids sharing SimpleDateFormat, which is not thread-safe.
     */
    private fun utcDateString(
        timestamp: Long,
    ): String {
        val formatter =
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.US,
            ).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

        return formatter.format(Date(timestamp))
    }
}

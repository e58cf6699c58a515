/*
 * Checks each delivery scan against the stop's address and records only values listed in
 * address.barcodes. Unknown values fail with LabelCodeNotFound. Accepted values become a
 * ScannedBarcode with scan type deliveryScan, sync status SYNCED, the current time and the device
 * location. The barcode is upserted through the repository, and the call returns a
 * DeliveryScanResult.
 */
package com.velteza.deliverytask.data.usecase.scan

import android.location.Location
import com.velteza.deliverytask.api.model.BarcodeFormat
import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.api.model.ScannedBarcode
import com.velteza.deliverytask.api.repository.BarcodeRepository
import com.velteza.alvevik.core.compose.components.ScanResult
import com.velteza.alvevik.feature.route.api.address.Address

class HandleDeliveryScanUseCase(
    private val address: Address,
    private val repository: BarcodeRepository,
    private val routeId: String,
    private val destinationId: Long,
    private val getLocation: () -> Location?,
    private val workflowGuid: String,
    private val actionName: String,
    private val actionUuid: String
): ScannerUseCaseBase() {
    override suspend operator fun invoke(
        scanResult: ScanResult,
    ): Result<ScannerUseCaseResult> {
        // An unknown value fails here, before the location lookup or any write, so nothing is
        // stored for it.
        if(!address.barcodes.contains(scanResult.value))
            return Result.failure(LabelCodeNotFound())

        val location = getLocation()
        val now = System.currentTimeMillis()
        val barcode = ScannedBarcode(
            text = scanResult.value,
            codeType = try {
                // The scanner's format maps to the app enum by name. When no constant has that
                // name, valueOf throws and the barcode falls back to UNKNOWN.
                BarcodeFormat.valueOf(scanResult.format.name)
            } catch (_: Throwable) {
                BarcodeFormat.UNKNOWN
            },
            scanType = "deliveryScan",
            timestamp = now,
            syncStatus = NoteSyncStatus.SYNCED,
            updatedAt = now,
            latitude = location?.latitude ?: 0.0,
            longitude = location?.longitude ?: 0.0,
            routeId = routeId,
            destinationId = destinationId,
            workflowId = workflowGuid,
            actionName = actionName,
            actionUuid = actionUuid
        )
        repository.upsertBarcode(barcode)
        return Result.success(DeliveryScanResult(scanResult.value))
    }
}

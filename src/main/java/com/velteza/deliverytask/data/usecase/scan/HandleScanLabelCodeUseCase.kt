/*
 * Stores a label scan under the tag the caller passes in. When allowMultiple is false, it first
 * deletes earlier barcodes with that tag for the same route and destination, so only the newest
 * one remains. It then upserts a PENDING ScannedBarcode with the time, location and workflow
 * identifiers and returns a ScanLabelCodeResult.
 */
package com.velteza.deliverytask.data.usecase.scan

import android.location.Location
import com.velteza.deliverytask.api.model.BarcodeFormat
import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.api.model.ScannedBarcode
import com.velteza.deliverytask.api.repository.BarcodeRepository
import com.velteza.alvevik.core.compose.components.ScanResult

class HandleScanLabelCodeUseCase(
    private val repository: BarcodeRepository,
    private val routeId: String,
    private val destinationId: Long,
    private val getLocation: () -> Location?,
    private val tag: String,
    private val allowMultiple: Boolean,
    private val workflowGuid: String,
    private val actionName: String,
    private val actionUuid: String
): ScannerUseCaseBase() {
    override suspend operator fun invoke(
        scanResult: ScanResult
    ): Result<ScannerUseCaseResult> {
        // The delete must run before the upsert. The new record has the same route, destination
        // and tag, so reversing the order could delete it too. When allowMultiple is true, earlier
        // scans are kept alongside the new one.
        if(!allowMultiple){//remove previous barcodes and replace with this one
            repository.deleteBarcodesForScanType(routeId, destinationId, tag)
        }
        val location = getLocation()
        val now = System.currentTimeMillis()
        val barcode = ScannedBarcode(
            text = scanResult.value,
            codeType = try {
                // A format name that is not in BarcodeFormat falls back to UNKNOWN.
                BarcodeFormat.valueOf(scanResult.format.name)
            } catch (_: Throwable) {
                BarcodeFormat.UNKNOWN
            },
            scanType = tag,
            timestamp = now,
            syncStatus = NoteSyncStatus.PENDING,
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
        return Result.success(ScanLabelCodeResult(scanResult.value))
    }
}

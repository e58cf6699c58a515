/*
 * Records every pickup scan without checking the value against any list. It builds a
 * ScannedBarcode with scan type pickupScan, sync status PENDING, the current time for both
 * timestamps, the device location and the workflow identifiers. It then upserts the barcode and
 * returns a PickupScanResult with the scanned value.
 */
package com.velteza.deliverytask.data.usecase.scan

import android.location.Location
import com.velteza.deliverytask.api.model.BarcodeFormat
import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.api.model.ScannedBarcode
import com.velteza.deliverytask.api.repository.BarcodeRepository
import com.velteza.alvevik.core.compose.components.ScanResult

class HandlePickupScanUseCase(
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
        // When no location is available, latitude and longitude are both stored as 0.0.
        val location = getLocation()
        val now = System.currentTimeMillis()
        val barcode = ScannedBarcode(
            text = scanResult.value,
            codeType = try {
                // A format name with no matching BarcodeFormat constant falls back to UNKNOWN
                // instead of failing the scan.
                BarcodeFormat.valueOf(scanResult.format.name)
            } catch (_: Throwable) {
                BarcodeFormat.UNKNOWN
            },
            scanType = "pickupScan",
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
        return Result.success(PickupScanResult(scanResult.value))
    }
}

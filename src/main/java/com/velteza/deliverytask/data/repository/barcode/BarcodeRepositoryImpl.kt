/*
 * Adapts the BarcodeRepository contract onto a ScannedBarcodeDao, turning ScannedBarcode models
 * into ScannedBarcodeEntity rows on the way in and back into models on the way out. Every method
 * hands off to a single DAO method, and the class keeps no state of its own, with no caching or
 * ordering. Reads are scoped by routeId and destinationId, and the sync read and the scan-type
 * delete are also scoped by scanType. observeBarcodes reshapes each list the DAO flow emits, so
 * callers see every later change as a new model list.
 */
package com.velteza.deliverytask.data.repository.barcode

import javax.inject.Inject
import com.velteza.deliverytask.api.model.BarcodeFormat
import com.velteza.deliverytask.api.model.ScannedBarcode
import com.velteza.deliverytask.api.repository.BarcodeRepository
import com.velteza.deliverytask.data.db.ScannedBarcodeDao
import com.velteza.deliverytask.data.db.entities.ScannedBarcodeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BarcodeRepositoryImpl @Inject constructor(
    private val dao: ScannedBarcodeDao,
) : BarcodeRepository {
    override suspend fun upsertBarcode(barcode: ScannedBarcode) {
        dao.upsertBarcode(barcode.toEntity())
    }

    override suspend fun deleteBarcode(text: String, routeId: String, destinationId: Long, scanType: String) {
        dao.deleteBarcode(text, routeId, destinationId, scanType)
    }

    override suspend fun getBarcodes(routeId: String, destinationId: Long): List<ScannedBarcode> =
        dao.getBarcodes(routeId, destinationId).map { it.toModel() }

    /**
     * The outer map is the Flow operator and the inner one converts each entity, so the whole list
     * is converted again on every emission.
     */
    override fun observeBarcodes(routeId: String, destinationId: Long): Flow<List<ScannedBarcode>> =
        dao.observeBarcodes(routeId, destinationId).map { list ->
            list.map { it.toModel() }
        }

    override suspend fun getBarcodesForSync(routeId: String, destinationId: Long, scanType: String): List<ScannedBarcode> =
        dao.getBarcodesForSync(routeId, destinationId, scanType).map { it.toModel() }

    override suspend fun updateBarcode(barcode: ScannedBarcode) {
        dao.updateBarcode(barcode.toEntity())
    }

    override suspend fun deleteBarcodesForScanType(routeId: String, destinationId: Long, scanType: String) {
        dao.deleteBarcodesForScanType(routeId, destinationId, scanType)
    }

    override suspend fun clearBarcodes() {
        dao.clearBarcodes()
    }

    /**
     * codeType is stored by enum name, which the reverse mapping reads back with valueOf; renaming
     * an enum constant makes rows already saved under the old name read as UNKNOWN.
     */
    private fun ScannedBarcode.toEntity() = ScannedBarcodeEntity(
        id = id, text = text, codeType = codeType.name, scanType = scanType,
        timestamp = timestamp, syncStatus = syncStatus, lastSyncError = lastSyncError,
        updatedAt = updatedAt, latitude = latitude, longitude = longitude,
        routeId = routeId, destinationId = destinationId,
        workflowId = workflowId,
        actionName = actionName,
        actionUuid = actionUuid,
    )

    // Unknown stored code types fall back to BarcodeFormat.UNKNOWN
    private fun ScannedBarcodeEntity.toModel() = ScannedBarcode(
        id = id, text = text,
        codeType = runCatching { BarcodeFormat.valueOf(codeType) }.getOrDefault(BarcodeFormat.UNKNOWN),
        scanType = scanType, timestamp = timestamp, syncStatus = syncStatus,
        lastSyncError = lastSyncError, updatedAt = updatedAt,
        latitude = latitude, longitude = longitude,
        routeId = routeId, destinationId = destinationId,
        workflowId = workflowId,
        actionName = actionName,
        actionUuid = actionUuid,
    )
}

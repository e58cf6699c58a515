/*
 * Room DAO for barcodes scanned at a stop, keyed by route_id and destination_id and, for syncing
 * and deleting, also by scan_type. observeBarcodes gives a live Flow of the same rows that
 * getBarcodes reads once.
 */
package com.velteza.deliverytask.data.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.data.db.entities.ScannedBarcodeEntity

@Dao
interface ScannedBarcodeDao {
    /**
     * With the default argument this returns every row of the scan type whose status is not
     * SYNCED; passing another value excludes that status instead.
     */
    @Query("SELECT * FROM scanned_barcodes WHERE route_id = :routeId AND destination_id = :destinationId AND scan_type = :scanType AND sync_status != :syncedStatus")
    suspend fun getBarcodesForSync(
        routeId: String,
        destinationId: Long,
        scanType: String,
        syncedStatus: Int = NoteSyncStatus.SYNCED.value
    ): List<ScannedBarcodeEntity>

    @Query("SELECT * FROM scanned_barcodes WHERE route_id = :routeId AND destination_id = :destinationId")
    suspend fun getBarcodes(
        routeId: String,
        destinationId: Long
    ): List<ScannedBarcodeEntity>

    @Query("SELECT * FROM scanned_barcodes WHERE route_id = :routeId AND destination_id = :destinationId")
    fun observeBarcodes(
        routeId: String,
        destinationId: Long,
    ): Flow<List<ScannedBarcodeEntity>>

    /**
     * Inserts the row, or updates the existing one when its primary key is already present.
     */
    @Upsert
    suspend fun upsertBarcode(barcode: ScannedBarcodeEntity)

    @Query("DELETE FROM scanned_barcodes WHERE route_id = :routeId AND destination_id = :destinationId AND scan_type = :scanType")
    suspend fun deleteBarcodesForScanType(
        routeId: String,
        destinationId: Long,
        scanType: String
    )

    /**
     * Removes every row with this exact text in the scope, so duplicate scans of one code are
     * deleted together.
     */
    @Query("DELETE FROM scanned_barcodes WHERE text = :text AND route_id = :routeId AND destination_id = :destinationId AND scan_type = :scanType")
    suspend fun deleteBarcode(
        text: String,
        routeId: String,
        destinationId: Long,
        scanType: String
    )

    /**
     * Empties the table across all routes and destinations.
     */
    @Query("DELETE FROM scanned_barcodes")
    suspend fun clearBarcodes()

    /**
     * Matches by primary key; when no row has that id, nothing changes.
     */
    @Update
    suspend fun updateBarcode(barcode: ScannedBarcodeEntity)
}

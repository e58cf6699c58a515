/*
 * Declares storage for scanned barcodes, grouped by route id and destination id. Scan type narrows
 * the sync reads and deletes. One method gives the list as a flow, and the other reads are
 * one-shot suspend calls.
 */
package com.velteza.deliverytask.api.repository

import com.velteza.deliverytask.api.model.ScannedBarcode
import kotlinx.coroutines.flow.Flow

interface BarcodeRepository {

	suspend fun upsertBarcode(barcode: ScannedBarcode)

	suspend fun updateBarcode(barcode: ScannedBarcode)

	fun observeBarcodes(routeId: String, destinationId: Long): Flow<List<ScannedBarcode>>

	suspend fun getBarcodes(routeId: String, destinationId: Long): List<ScannedBarcode>

	suspend fun getBarcodesForSync(routeId: String, destinationId: Long, scanType: String): List<ScannedBarcode>

	suspend fun deleteBarcode(text: String, routeId: String, destinationId: Long, scanType: String)

	suspend fun deleteBarcodesForScanType(routeId: String, destinationId: Long, scanType: String)

	suspend fun clearBarcodes()

}

/*
 * Streams scanned barcodes for a route and destination, keeping only those whose scanType equals
 * the requested one. Every list that observeBarcodes emits is filtered again. A list holding only
 * other types therefore turns into an empty list instead of being skipped.
 */
package com.velteza.deliverytask.data.usecase.scan

import com.velteza.deliverytask.api.model.ScannedBarcode
import com.velteza.deliverytask.api.repository.BarcodeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetScannedBarcodesUseCase @Inject constructor(
    private val repository: BarcodeRepository,
) {
    operator fun invoke(
        routeId: String,
        destinationId: Long,
        scanType: String,
    ): Flow<List<ScannedBarcode>> =
        repository
            .observeBarcodes(routeId, destinationId)
            .map { barcodes ->
                barcodes.filter { it.scanType == scanType }
            }
}

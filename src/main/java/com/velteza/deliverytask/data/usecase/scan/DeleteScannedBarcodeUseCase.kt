/*
 * Deletes one stored scanned barcode, identified by its text, route, destination and scan type, by
 * passing all four arguments straight to BarcodeRepository.deleteBarcode.
 */
package com.velteza.deliverytask.data.usecase.scan

import com.velteza.deliverytask.api.repository.BarcodeRepository
import javax.inject.Inject

class DeleteScannedBarcodeUseCase @Inject constructor(
    private val repository: BarcodeRepository,
) {
    suspend operator fun invoke(
        text: String,
        routeId: String,
        destinationId: Long,
        scanType: String,
    ) {
        repository.deleteBarcode(
            text = text,
            routeId = routeId,
            destinationId = destinationId,
            scanType = scanType,
        )
    }
}

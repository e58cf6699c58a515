/*
 * Scanner use case result that carries a single scanned barcode string.
 */
package com.velteza.deliverytask.data.usecase.scan

data class DeliveryScanResult(
    val barcode: String,
) : ScannerUseCaseResult

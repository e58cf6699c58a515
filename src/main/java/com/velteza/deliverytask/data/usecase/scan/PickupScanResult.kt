/*
 * Success payload of a pickup scan, holding the scanned text.
 */
package com.velteza.deliverytask.data.usecase.scan

data class PickupScanResult(val barcode: String):ScannerUseCaseResult

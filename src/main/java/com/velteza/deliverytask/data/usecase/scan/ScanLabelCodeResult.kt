/*
 * Success payload of a label scan, holding the scanned text.
 */
package com.velteza.deliverytask.data.usecase.scan

data class ScanLabelCodeResult(val barcode: String):ScannerUseCaseResult

/*
 * Common contract that lets callers invoke any scan handler as a suspending function on a
 * ScanResult.
 */
package com.velteza.deliverytask.data.usecase.scan

import com.velteza.alvevik.core.compose.components.ScanResult

abstract class ScannerUseCaseBase {
    abstract suspend operator fun invoke(scanResult: ScanResult): Result<ScannerUseCaseResult>
}

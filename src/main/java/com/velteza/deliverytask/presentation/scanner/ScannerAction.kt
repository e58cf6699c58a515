/*
 * Lists every action the scanner screen can receive, from typing and scanning through deleting
 * labels to finishing.
 */
package com.velteza.deliverytask.presentation.scanner

import com.velteza.alvevik.core.compose.components.ScanResult
import com.velteza.alvevik.core.mvi.UiAction

/**
 * Sealed, so a when over these actions must cover each case.
 */
sealed interface ScannerAction : UiAction {
    data class SearchTextChanged(val text: String) : ScannerAction
    /**
     * Wraps a raw ScanResult from the scanner component.
     */
    data class OnScannerResult(val scanResult: ScanResult) : ScannerAction
    data class DeleteLabel(val label: ScannedLabel) : ScannerAction
    data object Done : ScannerAction
    data object ResetDialog : ScannerAction
}

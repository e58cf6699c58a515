/*
 * Immutable scanner screen state. Defaults show no dialog and no labels, disable Done and allow
 * multiple scans.
 */
package com.velteza.deliverytask.presentation.scanner

import com.velteza.alvevik.core.mvi.UiState

data class ScannerState(
    val cameraAvailable: Boolean = true,
    val message: ScannerMessage? = null,
    val header: String = "",
    val scannedLabels: List<ScannedLabel> = emptyList(),
    val doneEnabled: Boolean = false,
    val allowMultiple: Boolean = true,
) : UiState

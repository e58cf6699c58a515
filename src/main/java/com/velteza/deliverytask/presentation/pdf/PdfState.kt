/*
 * Immutable UI state holding the PDF path to display and the header title.
 */
package com.velteza.deliverytask.presentation.pdf

import com.velteza.alvevik.core.mvi.UiState

data class PdfState(
    val pdfFilePath: String,
    val screenHeader: String
) : UiState

/*
 * Closed set of UI actions for the PDF screen, holding only PrintFile.
 */
package com.velteza.deliverytask.presentation.pdf

import com.velteza.alvevik.core.mvi.UiAction

sealed interface PdfAction : UiAction {
    data object PrintFile : PdfAction
}

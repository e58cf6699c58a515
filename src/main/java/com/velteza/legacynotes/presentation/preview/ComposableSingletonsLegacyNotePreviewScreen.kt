/*
 * Builds a fixed LegacyNotePreviewState with sample text and renders it through
 * LegacyNotePreviewContent, passing back and edit callbacks that do nothing.
 */
package com.velteza.legacynotes.presentation.preview

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLegacyNotePreviewScreenKt {
    // Sample content shown by the preview of the note screen
    val previewContent: @Composable () -> Unit = {
        val state = LegacyNotePreviewState(
            displayText = "Note",
            strNoteContents = "Delivered 3 packages to the front door.",
        )
        LegacyNotePreviewContent(
            state = state,
            onBackClicked = {},
            onEditClicked = {
            },
        )
    }
}

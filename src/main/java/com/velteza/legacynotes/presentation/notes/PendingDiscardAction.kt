/*
 * Holds one deferred navigation choice (add, edit, preview or leaving the notes) and is visible
 * only inside its module.
 */
package com.velteza.legacynotes.presentation.notes

import com.velteza.legacynotes.api.model.LegacyNote

/**
 * Pending discard action
 */
internal sealed interface PendingDiscardAction {
    data object AddNote : PendingDiscardAction
    /**
     * Edit and preview keep the LegacyNote they act on.
     */
    data class EditNote(val note: LegacyNote) : PendingDiscardAction
    data class PreviewNote(val note: LegacyNote) : PendingDiscardAction
    data object ExitNotes : PendingDiscardAction
}

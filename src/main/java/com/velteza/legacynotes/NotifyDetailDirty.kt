/*
 * Passes the add/edit screen's isDirty flag to the notes view model as a DetailDirtyChanged
 * action.
 */
package com.velteza.legacynotes

import androidx.compose.runtime.State

import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteScreenState
import com.velteza.legacynotes.presentation.notes.LegacyNotesAction
import com.velteza.legacynotes.presentation.notes.LegacyNotesViewModel

import kotlinx.coroutines.CoroutineScope

// Tells the notes list whether the open add/edit screen has unsaved changes.
internal suspend fun CoroutineScope.notifyDetailDirty(
    notesViewModel: LegacyNotesViewModel,
    addEditState: State<LegacyAddEditNoteScreenState>
) {
    // Reads addEditState.value once per call. Only the flag as it is at that moment is sent, so
    // each later change needs another call.
    notesViewModel.onAction(
        LegacyNotesAction.DetailDirtyChanged(
            addEditState.value.isDirty
        )
    )
}

/*
 * Declares the closed set of user inputs the note list screen can send, some carrying the affected
 * draft note or the edited text.
 */
package com.velteza.deliverytask.presentation.notelist

import com.velteza.alvevik.core.mvi.UiAction

sealed interface NotesAction : UiAction {
    data class Edit(val noteState: DraftNoteState) : NotesAction
    data class Delete(val noteState: DraftNoteState) : NotesAction
    data object Back : NotesAction
    data object AddNoteClicked : NotesAction
    data object DeleteClicked : NotesAction
    data object DoneClicked : NotesAction
    data class TextNoteChanged(val value: String) : NotesAction
}

/*
 * User intents for the legacy notes screen as a sealed set, so a when over them can cover every
 * case; notes are referred to by their state object or by a database id.
 */
package com.velteza.legacynotes.presentation.notes

import com.velteza.alvevik.core.mvi.UiAction

/**
 * Legacy notes actions
 */
sealed interface LegacyNotesAction : UiAction {
    data object Back : LegacyNotesAction
    /**
     * The id is nullable, so a selection may also carry no note at all.
     */
    data class SelectNote(val noteDbId: Long?) : LegacyNotesAction
    data class Delete(val noteState: LegacyNoteState) : LegacyNotesAction
    data object RequestAddNote : LegacyNotesAction
    data class RequestEditNote(val noteState: LegacyNoteState) : LegacyNotesAction
    data class RequestPreviewNote(val noteState: LegacyNoteState) : LegacyNotesAction
    data class NoteAdded(val noteDbId: Long) : LegacyNotesAction
    /**
     * Reports whether the detail view has unsaved edits, matching isDetailDirty in the screen
     * state.
     */
    data class DetailDirtyChanged(val isDirty: Boolean) : LegacyNotesAction
    data object DiscardConfirmed : LegacyNotesAction
    data object DiscardCancelled : LegacyNotesAction
}

/*
 * One-time effects for the screen to carry out, kept apart from the screen state.
 */
package com.velteza.legacynotes.presentation.notes

import com.velteza.legacynotes.api.model.LegacyNote

/**
 * Legacy notes one-time events
 */
sealed interface LegacyNotesEvent {
    data object Close : LegacyNotesEvent
    data object NavigateToAddNote : LegacyNotesEvent
    /**
     * Carries the full LegacyNote model, not its UI state.
     */
    data class NavigateToEditNote(val note: LegacyNote) : LegacyNotesEvent
    data class NavigateToPreviewNote(val note: LegacyNote) : LegacyNotesEvent
}

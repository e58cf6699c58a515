package com.velteza.legacynotes.presentation.notes

import com.velteza.alvevik.core.mvi.UiState

/**
 * Legacy notes screen state
 */
data class LegacyNotesScreenState(
    val notes: List<LegacyNoteState> = emptyList(),
    val selectedNoteDbId: Long? = null,
    val isDetailDirty: Boolean = false,
    val showDiscardDialog: Boolean = false,
) : UiState

/*
 * Wraps a note with UI flags and derives its display text and editability on each read.
 */
package com.velteza.legacynotes.presentation.notes

import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.model.isLegacy
import com.velteza.legacynotes.data.utils.questionnaireSelectedAnswers
import com.velteza.workflow.api.model.WorkflowNoteType

/**
 * copy(note = …) keeps the previous isLegacy, since that default is evaluated only at
 * construction.
 */
data class LegacyNoteState(
    val note: LegacyNote,
    val swipeDeleteAvailable: Boolean = true,
    val editEnabled: Boolean = true,
    val isLegacy: Boolean = note.isLegacy,
    val noteActivityTypeLabel: String = "",
) {
    /**
     * Selected questionnaire answers win, joined as "Yes, No"; the raw note contents show only
     * when none are selected.
     */
    val contentForDisplay: String
        get() {
            val answers = note.questionnaireSelectedAnswers()
            return if (answers.isNotEmpty()) answers.joinToString(", ") else note.strNoteContents
        }

    // Notes with an attached file and certain system note types cannot be edited
    val editable: Boolean
        get() = editEnabled &&
            note.file.isBlank() &&
            note.noteType != WorkflowNoteType.MESSAGE_FOR_DRIVER &&
            note.noteType != WorkflowNoteType.ID_CHECKED &&
            note.noteType != WorkflowNoteType.DOB
}

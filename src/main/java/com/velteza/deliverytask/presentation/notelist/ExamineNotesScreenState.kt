/*
 * MVI UI state for the note list screen: note rows, a header resource, any in-progress add or edit
 * with its text, and flags for the delete, add and done controls.
 */
package com.velteza.deliverytask.presentation.notelist

import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.alvevik.core.mvi.UiState
import com.velteza.workflow.api.model.WorkflowNoteType

data class ExamineNotesScreenState(
    val notes: List<DraftNoteState>,
    val headerRes: Int,
    val addingNoteType: WorkflowNoteType? = null,
    val editingNote: DraftNote? = null,
    val noteText: String = "",
    val deleteNoteEnabled: Boolean,
    val addButtonVisible: Boolean = true,
    val doneEnabled: Boolean = false,
) : UiState

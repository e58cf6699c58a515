/*
 * Holds the add/edit note screen's UI state as an immutable value whose defaults describe a new
 * text note with no activity type chosen.
 */
package com.velteza.legacynotes.presentation.addeditnote

import com.velteza.legacynotes.api.model.NoteActivityType
import com.velteza.legacynotes.api.model.NoteCustomType
import com.velteza.alvevik.core.mvi.UiState
import com.velteza.workflow.api.model.WorkflowNoteType

data class LegacyAddEditNoteScreenState(
    val isEditMode: Boolean = false,
    val selectedType: WorkflowNoteType = WorkflowNoteType.TEXT,
    val activityTypes: List<NoteActivityType> = emptyList(),
    val selectedActivityType: NoteActivityType? = null,
    val customTypes: List<NoteCustomType> = emptyList(),
    val customTypeAnswers: Map<Int, String> = emptyMap(),
    val noteText: String = "",
    val filePath: String = "",
    val attachmentPreviewType: AttachmentPreviewType? = null,
    val canClearAttachment: Boolean = true,
    val isDirty: Boolean = false,
    val showDiscardDialog: Boolean = false,
    val deleteEnabled: Boolean = false,
) : UiState {
    /**
     * Done needs an activity type, and in edit mode also a change (isDirty), so a new note enables
     * it once a type is picked.
     */
    val doneEnabled: Boolean get() = selectedActivityType != null && (!isEditMode || isDirty)
}

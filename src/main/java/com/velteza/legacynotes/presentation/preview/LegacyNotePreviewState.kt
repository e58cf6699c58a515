/*
 * Immutable note preview data whose defaults describe an empty legacy TEXT note, plus a derived
 * flag saying whether editing applies.
 */
package com.velteza.legacynotes.presentation.preview

import com.velteza.legacynotes.api.model.NoteActivityType
import com.velteza.legacynotes.api.model.NoteCustomType
import com.velteza.legacynotes.presentation.addeditnote.AttachmentPreviewType
import com.velteza.workflow.api.model.WorkflowNoteType

data class LegacyNotePreviewState(
    val displayText: String = "",
    val strNoteContents: String = "",
    val selectedActivityType: NoteActivityType? = null,
    val customTypes: List<NoteCustomType> = emptyList(),
    val customTypeAnswers: Map<Int, String> = emptyMap(),
    val filePath: String = "",
    val attachmentPreviewType: AttachmentPreviewType? = null,
    val isLegacy: Boolean = true,
    val noteType: WorkflowNoteType = WorkflowNoteType.TEXT,
    val questionTitle: String = "",
    val questionContent: String = "",
    val questionAnswers: List<String> = emptyList(),
    val editEnabled: Boolean = false,
    val deleteEnabled: Boolean = false,
) {
    /**
     * True only when editEnabled is set, filePath is blank and noteType is not MESSAGE_FOR_DRIVER,
     * ID_CHECKED or DOB; e.g. a TEXT note with editEnabled true and filePath "  " is editable.
     */
    val editable: Boolean
        get() = editEnabled
            && filePath.isBlank()
            && noteType != WorkflowNoteType.MESSAGE_FOR_DRIVER
            && noteType != WorkflowNoteType.ID_CHECKED
            && noteType != WorkflowNoteType.DOB
}

/*
 * Snapshot of an unsaved note form: the chosen types, custom answers, text and attachment. The
 * draft store files it under destinationId.
 */
package com.velteza.legacynotes.presentation.addeditnote

import com.velteza.workflow.api.model.WorkflowNoteType

data class LegacyAddEditNoteDraft(
    val destinationId: Long,
    val noteDbId: Long,
    val selectedType: WorkflowNoteType,
    val selectedActivityTypeId: String?,
    val customTypeAnswers: Map<Int, String>,
    val noteText: String,
    val filePath: String,
    val attachmentPreviewType: AttachmentPreviewType?,
    val canClearAttachment: Boolean,
)

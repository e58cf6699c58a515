package com.velteza.legacynotes.data.usecase.notes

import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType

/**
 * The note content string the API consumes, keyed off the [noteType].
 *
 * - SIGNATURE / TEXT / NUMBER / DECIMAL / RECEIPT_NOTE use the `displayText:value` form.
 * - Media types (photo / video / voice) send only the `displayText`.
 * - A type with a dedicated prefix maps to it, e.g. `IDVerified:value`.
 * - Anything else falls back to the free-text value.
 */
internal fun LegacyNote.toRequestNoteContent(): String = when (noteType) {
    // Example: displayText "Count", contents "3" gives "Count:3".
    WorkflowNoteType.DECIMAL,
    WorkflowNoteType.NUMBER,
    WorkflowNoteType.TEXT,
    WorkflowNoteType.SIGNATURE,
    WorkflowNoteType.RECEIPT_NOTE -> "$displayText:$strNoteContents"

    WorkflowNoteType.PHOTO,
    WorkflowNoteType.VIDEO,
    WorkflowNoteType.VOICE -> displayText

    WorkflowNoteType.SIGNEE_NAME -> "DeliverySignatureName:$strNoteContents"
    WorkflowNoteType.ID_CHECKED -> "IDVerified:$strNoteContents"
    // Only COMPLETED gives "DOB_Done:<value>". Every other completion type gives
    // "DOB_Failed:<value>".
    WorkflowNoteType.DOB -> "DOB_${if (noteCompletionType == NoteCompletionType.COMPLETED) "Done" else "Failed"}:$strNoteContents"
    // Uses displayText, not strNoteContents.
    WorkflowNoteType.MESSAGE_FOR_DRIVER -> "DriverPODMessageRead:$displayText"

    else -> strNoteContents
}

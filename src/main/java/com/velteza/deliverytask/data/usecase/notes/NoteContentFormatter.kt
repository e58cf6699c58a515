/*
 * Turns a draft note into the single string sent in a request. The note's type decides the prefix
 * and whether the label, the contents or both are used.
 */
package com.velteza.deliverytask.data.usecase.notes

import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType

internal fun DraftNote.toRequestNoteContent(): String {
    val noteType = workflowNoteType
    return when (noteType) {
        WorkflowNoteType.SIGNEE_NAME -> "DeliverySignatureName:$strNoteContents"
        WorkflowNoteType.ID_CHECKED -> "IDVerified:$strNoteContents"
        WorkflowNoteType.MESSAGE_FOR_DRIVER -> "DriverPODMessageRead:$displayText"
        WorkflowNoteType.DOB -> {
            // Any completion type other than COMPLETED is labelled Failed. For example, COMPLETED
            // with contents "abc" gives "DOB_Done:abc".
            val completionLabel = when (noteCompletionType) {
                TaskCompletionType.COMPLETED -> "Done"
                else -> "Failed"
            }
            "DOB_$completionLabel:$strNoteContents"
        }

        WorkflowNoteType.DECIMAL,
        WorkflowNoteType.NUMBER,
        WorkflowNoteType.TEXT,
        WorkflowNoteType.RECEIPT_NOTE,
        -> "$displayText:$strNoteContents"

        // Media notes send only their label. Types not listed fall to the last branch, which sends
        // the contents, or "-" when the contents are empty.
        WorkflowNoteType.VOICE,
        WorkflowNoteType.PHOTO,
        WorkflowNoteType.VIDEO,
        -> displayText

        else -> strNoteContents.ifEmpty { "-" }
    }
}

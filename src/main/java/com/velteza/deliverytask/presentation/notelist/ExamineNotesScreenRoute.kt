/*
 * Serializable navigation route holding a note type, display name and completion type, each under
 * a fixed key taken from the companion constants.
 */
package com.velteza.deliverytask.presentation.notelist

import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExamineNotesScreenRoute(
    @SerialName(KEY_NOTE_TYPE) val workflowNoteType: WorkflowNoteType,
    @SerialName(KEY_NOTE_DISPLAY_NAME) val displayName: String,
    @SerialName(KEY_TASK_COMPLETION_TYPE) val taskCompletionType: TaskCompletionType,
) {
    companion object {
        /**
         * Editing these key strings changes the serialized route format.
         */
        const val KEY_NOTE_TYPE = "addressPosition"
        const val KEY_NOTE_DISPLAY_NAME = "displayName"
        const val KEY_TASK_COMPLETION_TYPE = "taskCompletionType"
    }
}

/*
 * Carries the message screen's navigation arguments as a serializable, type-safe route. The view
 * model rebuilds it from SavedStateHandle both to build its initial state and again when saving
 * the note.
 */
package com.velteza.deliverytask.presentation.message

import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageScreenRoute(
    val header: String,
    val message: String,
    @SerialName(KEY_NOTE_TYPE)
    val workflowNoteType: WorkflowNoteType,
    val actionUuid: String,
    val strNoteContents: String,
    val rawContent: String,
    val taskCompletionType: TaskCompletionType,
) {
    /**
     * These are the argument key names. KEY_NOTE_TYPE is applied as the serial name of
     * workflowNoteType, so that argument is stored under noteType and not under its property name.
     */
    companion object {
        const val KEY_HEADER = "header"
        const val KEY_MESSAGE = "message"
        const val KEY_NOTE_TYPE = "noteType"
        const val KEY_ACTION_UUID = "actionUuid"
        const val KEY_STR_NOTE_CONTENTS = "strNoteContents"
        const val KEY_RAW_CONTENT = "rawContent"
        const val KEY_TASK_COMPLETION_TYPE = "taskCompletionType"
    }
}

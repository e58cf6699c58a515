package com.velteza.workflow.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Outcome of a workflow task; [value] is the code stored in the notes tables and sent with a note.
 */
@Serializable
@Keep
enum class TaskCompletionType(val value: Int) {
    /**
     * Code 0 maps to UNKNOWN, not to a real outcome.
     */
    UNKNOWN(0),
    COMPLETED(1),
    SKIPPED(2),
    FAILED(3)
}

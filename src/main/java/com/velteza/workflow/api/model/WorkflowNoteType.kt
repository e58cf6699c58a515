package com.velteza.workflow.api.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Kind of note a workflow action (or a plain legacy note) produces. [value] is the code the legacy
 * notes table stores; the draft notes tables store the constant name.
 */
@Serializable
@Keep
enum class WorkflowNoteType(val value: Int) {
    SIGNATURE(0),
    FAIL_REASON(1),
    TEXT(2),
    DECIMAL(3),
    NUMBER(4),
    SINGLE_CHOICE(5),
    MULTI_CHOICE(6),
    ANSWER(7),
    PHOTO(8),
    SIGNEE_NAME(9),
    PRINT_INVOICE(10),
    RECEIPT_NOTE(11),
    ID_CHECKED(12),
    MESSAGE_FOR_DRIVER(13),
    VIDEO(14),
    VOICE(15),
    DOB(16),
    RELEASE_CODE(17)
}

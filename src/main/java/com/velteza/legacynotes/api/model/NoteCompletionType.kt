package com.velteza.legacynotes.api.model

import kotlinx.serialization.Serializable

/**
 * Completion status of a note-producing action.
 */
@Serializable
enum class NoteCompletionType(val value: Int) {
    /**
     * value runs 0 to 3; default kotlinx serialization writes the constant name instead.
     */
    UNKNOWN(0),
    COMPLETED(1),
    SKIPPED(2),
    FAILED(3);
}

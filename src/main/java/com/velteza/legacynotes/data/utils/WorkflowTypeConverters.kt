package com.velteza.legacynotes.data.utils

import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.workflow.api.model.TaskCompletionType

/** Maps a [NoteCompletionType] to the Workflow module [TaskCompletionType] via the shared `value` code. */
internal fun NoteCompletionType.toTaskCompletionType(): TaskCompletionType =
    TaskCompletionType.entries.first { it.value == value }

/*
 * Immutable UI state for the message screen, which the view model builds from the route arguments.
 */
package com.velteza.deliverytask.presentation.message

import com.velteza.alvevik.core.mvi.UiState
import com.velteza.workflow.api.model.WorkflowNoteType

internal data class MessageState(
    val header: String,
    val messageText: String,
    val doneEnabled: Boolean,
    val noteType: WorkflowNoteType,
) : UiState

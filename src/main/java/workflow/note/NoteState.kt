package workflow.note

import com.velteza.alvevik.core.mvi.UiState
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryFailReason
import delivery.model.DeliveryReleaseCode

/**
 * What the add-note screen shows: its title, the kind of note and its current text, and the
 * choices for fail-reason and release-code notes.
 */
data class NoteState(
    val title: String,
    val type: WorkflowNoteType,
    val text: String,
    val failReasons: List<DeliveryFailReason>,
    val releaseCodes: List<DeliveryReleaseCode>,
) : UiState

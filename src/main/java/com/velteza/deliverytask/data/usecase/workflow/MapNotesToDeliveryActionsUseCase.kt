/*
 * Recomputes each workflow action's display state from the draft notes saved for it. Actions whose
 * kind maps to a note type have completed, payloadCount and chosenValue rebuilt from the notes
 * that match them, and all others pass through untouched. invoke takes notes before actions, while
 * the private helper takes them the other way round.
 */
package com.velteza.deliverytask.data.usecase.workflow

import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.data.utils.toNoteTypeOrNull
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryActionState
import javax.inject.Inject

class MapNotesToDeliveryActionsUseCase @Inject constructor() {

    private fun getUpdatedActions(
        actions: List<DeliveryActionState>,
        notes: List<DraftNote>
    ): List<DeliveryActionState> {
        return actions.map { state ->
            val type = state.action.toNoteTypeOrNull() ?: return@map state
            updateStateForNoteType(state, type, notes) ?: state
        }
    }

    private fun updateStateForNoteType(
        state: DeliveryActionState,
        workflowNoteType: WorkflowNoteType,
        notes: List<DraftNote>
    ): DeliveryActionState {
        val matchingNotes = notes.filter {
            val isDisplayTextMatch = it.displayText == state.action.displayName
            // A note belongs to the action when its display text equals the action's display name,
            // and either its type matches or it is a synced note carrying a server id, whatever
            // its type.
            val isTypeValid = (it.workflowNoteType == workflowNoteType) || (it.syncStatus == NoteSyncStatus.SYNCED && it.serverNoteId != null)
            isDisplayTextMatch && isTypeValid
        }
        if (matchingNotes.isEmpty()) {
            // With no matching notes the state is fully reset, so deleting an action's last note
            // marks it incomplete again.
            return state.copy(completed = false, payloadCount = 0, chosenValue = "")
        }
        val value = when (workflowNoteType) {
            // Fail reasons and release codes show the raw content of the first matching note, and
            // every other type shows an empty chosen value.
            WorkflowNoteType.FAIL_REASON, WorkflowNoteType.RELEASE_CODE -> matchingNotes.first().rawContent
            else -> ""
        }
        return if (workflowNoteType == WorkflowNoteType.ID_CHECKED) {
            // ID checks count as completed only when the latest matching note reads exactly
            // "true". For example, notes "true" then "false" give completed false and payloadCount
            // 2.
            val isIdVerified = matchingNotes.lastOrNull()?.strNoteContents == "true"
            state.copy(
                completed = isIdVerified,
                payloadCount = matchingNotes.size,
                chosenValue = value
            )
        } else {
            state.copy(completed = true, payloadCount = matchingNotes.size, chosenValue = value)
        }
    }

    suspend operator fun invoke(
        notes: List<DraftNote>,
        actions: List<DeliveryActionState>
    ): List<DeliveryActionState> = getUpdatedActions(actions, notes)
}

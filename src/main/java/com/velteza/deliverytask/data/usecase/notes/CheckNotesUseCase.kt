/*
 * Reads the draft notes that the repository keeps for each route and destination, and answers
 * narrow questions about them: the text of one note, the notes of one type, and which fail reason
 * or release code a saved note points at. Each query fetches the whole draft list and filters it
 * in memory. subscribeNotes returns the repository's flow directly.
 */
package com.velteza.deliverytask.data.usecase.notes

import kotlinx.coroutines.flow.Flow
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.repository.NotesRepository
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction
import delivery.model.DeliveryFailReason
import delivery.model.DeliveryReleaseCode
import delivery.model.DestinationWorkflow
import javax.inject.Inject

class CheckNotesUseCase @Inject constructor(private val notesRepository: NotesRepository) {

    suspend fun getNoteValue(
        routeId: String?,
        destinationId: Long?,
        workflowNoteType: WorkflowNoteType,
        displayText: String
    ): String {
        // A missing route or destination returns an empty string without calling the repository.
        // If several notes match both type and label, only the first one's contents are used.
        if (routeId == null || destinationId == null) return ""
        return notesRepository.getDraftNotes(routeId, destinationId)
            .filter {
                it.workflowNoteType == workflowNoteType
                        && displayText == it.displayText
            }
            .firstOrNull()?.strNoteContents.orEmpty()
    }

    suspend fun getNotes(
        routeId: String,
        destinationId: Long,
        workflowNoteType: WorkflowNoteType,
    ): List<DraftNote> = notesRepository.getDraftNotes(routeId, destinationId)
        .filter {
            it.workflowNoteType == workflowNoteType
        }

    suspend fun getSelectedFailReason(
        routeId: String?,
        destinationId: Long?,
        workflow: DestinationWorkflow,
    ): DeliveryFailReason? {
        // Only the first FAIL_REASON note is read, and a missing id returns null before the
        // repository is asked.
        if (routeId == null || destinationId == null) return null
        val note = notesRepository.getDraftNotes(routeId, destinationId)
            .firstOrNull { it.workflowNoteType == WorkflowNoteType.FAIL_REASON }
            ?: return null
        // Only the first FailReason action in the workflow is searched. For example, contents
        // "R12:Damaged" give code "R12", while contents with no ':' are compared whole. The result
        // is null when there is no such action or no code matches.
        return workflow.failActions
            .filterIsInstance<DeliveryAction.FailReason>()
            .firstOrNull()
            ?.reasons
            // The saved note content begins with the reason code, followed by ':'
            ?.firstOrNull { it.code == note.strNoteContents.substringBefore(":") }
    }

    suspend fun getSelectedReleaseCode(
        routeId: String?,
        destinationId: Long?,
        workflow: DestinationWorkflow,
    ): DeliveryReleaseCode? {
        if (routeId == null || destinationId == null) return null
        val note = notesRepository.getDraftNotes(routeId, destinationId)
            .firstOrNull { it.workflowNoteType == WorkflowNoteType.RELEASE_CODE }
            ?: return null
        // Done actions are placed before fail actions, so a ReleaseCode action in doneActions is
        // chosen over one in failActions.
        return (workflow.doneActions + workflow.failActions)
            .filterIsInstance<DeliveryAction.ReleaseCode>()
            .firstOrNull()
            ?.reasons
            // The saved note content begins with the release code, followed by ':'
            ?.firstOrNull { it.code == note.strNoteContents.substringBefore(":") }
    }

    fun subscribeNotes(routeId: String, destinationId: Long): Flow<List<DraftNote>> =
        notesRepository.subscribeNotes(routeId, destinationId)
}

/*
 * Removes draft notes, either by deleting them from the repository or by marking them for
 * deletion, depending on whether the note has a server id. deleteNoteByDisplayText looks notes up
 * and sends each one through invoke.
 */
package com.velteza.deliverytask.data.usecase.notes

import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.api.repository.NotesRepository
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import javax.inject.Inject

class RemoveNoteUseCase @Inject constructor(
    private val notesRepository: NotesRepository,
) {

    /**
     * Seconds since the epoch, not milliseconds: 1_700_000_123_456 ms becomes 1_700_000_123.
     */
    private fun nowUtc(): Long = System.currentTimeMillis() / 1000L

    suspend operator fun invoke(
        note: DraftNote,
        taskCompletionType: TaskCompletionType,
    ) {
        // Notes without a server id are deleted locally; others are marked for deletion.
        val serverId = note.serverNoteId
        if (serverId == null) {
            notesRepository.deleteNote(note)
        } else {
            // The row is kept. It records the completion type, gets the new status and loses any
            // earlier sync error.
            notesRepository.updateNote(
                note.copy(
                    noteCompletionType = taskCompletionType,
                    syncStatus = NoteSyncStatus.MARKED_FOR_DELETION,
                    lastSyncError = "",
                    updatedAt = nowUtc(),
                )
            )
        }
    }

    suspend fun deleteNoteByDisplayText(
        displayText: String,
        workflowNoteType: WorkflowNoteType,
        routeId: String,
        destinationId: Long,
        taskCompletionType: TaskCompletionType,
    ) {
        // Every match is removed, and an empty result does nothing; each candidate takes its own
        // branch in invoke by its server id.
        val candidates = notesRepository.findNote(displayText, workflowNoteType, routeId, destinationId)
        candidates.forEach { invoke(note = it, taskCompletionType = taskCompletionType) }
    }
}

/*
 * Deletes a note both locally and on the server. It first marks the stored note for deletion, then
 * waits for any pending send of that note. A note with no server id is only removed locally.
 * Otherwise the server delete runs, and the local row is removed on success or on a client-side
 * HTTP error. Other failures keep the note marked and record the error message.
 * deleteNoteByDisplayText looks up matching notes and runs this same flow on each.
 */
package com.velteza.legacynotes.data.usecase.notes

import javax.inject.Inject
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.api.model.SyncStatus
import com.velteza.legacynotes.api.repository.LegacyNotesRepository
import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.workflow.api.model.WorkflowNoteType

class RemoveLegacyNoteUseCase @Inject constructor(
    private val repository: LegacyNotesRepository,
    internal val notesApi: LegacyNotesNetworkApi,
    private val sendCoordinator: LegacyNotesSendCoordinator,
    private val deletionEvents: LegacyNoteDeletionEvents,
) {

    /**
     * Epoch seconds, truncated by integer division: 1700000000999 ms becomes 1700000000.
     */
    private fun nowUtc(): Long = System.currentTimeMillis() / 1000

    suspend operator fun invoke(
        note: LegacyNote,
        completionType: NoteCompletionType,
    ) {
        // Snapshot latest local state
        val current = repository.getNote(note.dbId) ?: return
        // The mark is written before waiting, so the note already carries the deletion status
        // while the pending send finishes.
        repository.updateNote(
            current.copy(
                syncStatus = SyncStatus.MARKED_FOR_DELETION,
                updatedAt = nowUtc(),
            )
        )
        // Let any in-flight send finish before reading the server id
        sendCoordinator.awaitPendingSend(note.dbId)
        // Re-read after the wait, because the send may have set serverNoteId in the meantime. If
        // the row is gone by now, it returns without doing anything.
        val refreshed = repository.getNote(note.dbId) ?: return
        val serverNoteId = refreshed.serverNoteId
        // With no server id there is nothing to delete remotely, so only the local row is removed.
        if (serverNoteId == null) {
            repository.deleteNote(refreshed)
            return
        }
        // mapCatching turns a response whose status is false into a failure, so it takes the same
        // error path as a failed request.
        val deleteResult = apiRequest { notesApi.deleteNote(serverNoteId) }
            .mapCatching { response ->
                check(response.status) { "Delete note returned unsuccessful status" }
                response
            }
        if (deleteResult.isSuccess) {
            repository.deleteNote(refreshed)
            deletionEvents.emit(serverNoteId)
        } else {
            val error = deleteResult.exceptionOrNull()
            // A client-side (4xx) error is treated like success, as a retry cannot succeed. 5xx
            // and non-HTTP errors keep the note marked, so a later sync retries the delete.
            if ((error as? ApiError.Http)?.code?.let { it < 500 } == true) {
                repository.deleteNote(refreshed)
                deletionEvents.emit(serverNoteId)
            } else {
                // completionType is stored only on this retry path.
                repository.updateNote(
                    refreshed.copy(
                        noteCompletionType = completionType,
                        syncStatus = SyncStatus.MARKED_FOR_DELETION,
                        lastSyncError = error?.message.orEmpty(),
                        updatedAt = nowUtc(),
                    )
                )
            }
        }
    }

    suspend fun deleteNoteByDisplayText(
        displayText: String,
        noteType: WorkflowNoteType,
        routeId: String,
        destinationId: Long,
        completionType: NoteCompletionType,
    ) {
        // An empty result does nothing. Each match is deleted in turn, one after another.
        val notes = repository.findNote(displayText, noteType, routeId, destinationId)
        notes.forEach {
            invoke(it, completionType)
        }
    }
}

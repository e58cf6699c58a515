/*
 * Syncs the stored notes for one route and destination with the server and reports whether another
 * run is needed. Notes marked for deletion are deleted on the server through deleteNote, then
 * removed or kept locally depending on the error. Other notes of the requested completion type
 * that are not synced or syncing go to the single-note use case, and their outcome is read back
 * from the repository.
 */
package com.velteza.legacynotes.data.usecase.notes

import javax.inject.Inject
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.api.model.SyncStatus
import com.velteza.legacynotes.api.repository.LegacyNotesRepository
import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi
import com.velteza.legacynotes.data.network.model.DeleteNoteResponse
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.apiRequest

class SendLegacyNotesUseCase @Inject constructor(
    private val notesApi: LegacyNotesNetworkApi,
    private val notesRepository: LegacyNotesRepository,
    private val sendSingleLegacyNoteUseCase: SendSingleLegacyNoteUseCase,
) {

    /**
     * SUCCESS means every note in this pass was handled. RETRY means at least one deletion hit a
     * 5xx or non-HTTP error, or one send left its note FAILED.
     */
    enum class ExecutionResult {
        SUCCESS,
        RETRY,
    }

    suspend operator fun invoke(
        routeId: String,
        addressId: Long,
        noteCompletionType: NoteCompletionType,
    ): ExecutionResult {
        var foundErrors = false
        val notesList: List<LegacyNote> = notesRepository.getNotesForSync(
            routeId = routeId,
            destinationId = addressId,
        )

        // Deletions are handled before the completion-type filter, so a marked note is deleted
        // whatever its completion type.
        notesList.forEach { note ->
            if (note.syncStatus == SyncStatus.MARKED_FOR_DELETION) {
                deleteNote(note)
                    .onSuccess {
                        notesRepository.deleteNote(note)
                    }.onFailure { error ->
                        // On a client-side (4xx) error the note is dropped locally, as a retry cannot succeed
                        val canRemoveLocally = (error as? ApiError.Http)?.code?.let { code ->
                            code < 500
                        } == true

                        when {
                            canRemoveLocally -> notesRepository.deleteNote(note)
                            else -> {
                                // 5xx and non-HTTP errors keep the note marked for deletion, so a
                                // later run tries the delete again.
                                foundErrors = true
                                notesRepository.updateNote(
                                    note = note.copy(
                                        syncStatus = SyncStatus.MARKED_FOR_DELETION,
                                        lastSyncError = error.message ?: "",
                                        updatedAt = nowUtc(),
                                    ),
                                )
                            }
                        }
                    }

                // Without this return, a marked note of the matching type would fall through to
                // the send path, since its status is neither SYNCED nor SYNCING.
                return@forEach
            }

            when {
                noteCompletionType != note.noteCompletionType -> return@forEach
                note.syncStatus == SyncStatus.SYNCED || note.syncStatus == SyncStatus.SYNCING -> return@forEach
                else -> Unit
            }

            sendSingleLegacyNoteUseCase(note.dbId)

            // The send's outcome is not returned, so the stored note is read again. A note no
            // longer in the repository gives null and counts as no error.
            val updNote = notesRepository.getNote(note.dbId)
            if (updNote?.syncStatus == SyncStatus.FAILED) {
                foundErrors = true
            }
        }

        if (foundErrors) return ExecutionResult.RETRY
        return ExecutionResult.SUCCESS
    }

    private suspend fun deleteNote(note: LegacyNote) : Result<DeleteNoteResponse> {
        // A note never sent to the server has no server id, so its deletion counts as successful
        // and it is only removed locally.
        val serverNoteId = note.serverNoteId ?: return Result.success(DeleteNoteResponse(status = true))

        return apiRequest {
            notesApi.deleteNote(serverNoteId)
        }.fold(
            onSuccess = { response ->
                when {
                    // A response whose status is false becomes a failure with no HTTP code, so the
                    // caller keeps the note and returns RETRY.
                    response.status -> Result.success(response)
                    else -> Result.failure(IllegalStateException("Delete note request returned unsuccessful status"))
                }
            },
            onFailure = { error -> Result.failure(error) },
        )
    }

    /**
     * Whole seconds since the epoch, e.g. 1,700,000,000,500 ms becomes 1,700,000,000.
     */
    private fun nowUtc(): Long = System.currentTimeMillis() / 1000
}

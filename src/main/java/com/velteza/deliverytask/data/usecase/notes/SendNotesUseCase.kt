/*
 * Pushes the locally drafted notes of one route and address to the server and records each outcome
 * back in the notes repository. The invoke loop reads the drafts. Notes marked for deletion are
 * deleted remotely and then removed locally. Other notes whose completion type matches go through
 * sendNote, which updates an existing server note or creates a new one. Before each send the row
 * is set to SYNCING, and afterwards it is set to SYNCED or FAILED. A single failed delete or send
 * makes the whole pass report RETRY.
 */
package com.velteza.deliverytask.data.usecase.notes

import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.api.repository.NotesRepository
import com.velteza.deliverytask.data.network.NotesApi
import com.velteza.deliverytask.data.network.model.DeleteNoteResponse
import com.velteza.deliverytask.data.network.model.ServerNoteDto
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import logging.AppLogger
import javax.inject.Inject

class SendNotesUseCase @Inject constructor(
    private val notesApi: NotesApi,
    private val notesRepository: NotesRepository,
) {

    /**
     * SUCCESS means every delete and send attempted in this pass succeeded; RETRY means at least
     * one failed and its note was left in a retryable state.
     */
    enum class ExecutionResult {
        SUCCESS,
        RETRY
    }


    private suspend fun deleteNote(note: DraftNote): Result<DeleteNoteResponse> {
        // A draft without a server id was never uploaded, so there is nothing to delete remotely;
        // reporting success lets the caller drop the local row.
        val noteId = note.serverNoteId ?: return Result.success(
            DeleteNoteResponse(status = true)
        )
        // A response that arrives but carries status false becomes a failure, so the caller keeps
        // the note marked for deletion instead of removing it.
        return apiRequest {
            notesApi.deleteNote(
                noteId = noteId
            )
        }.fold(
            onSuccess = { response ->
                if (response.status) {
                    Result.success(response)
                } else {
                    Result.failure(IllegalStateException("Delete note request returned unsuccessful status"))
                }
            },
            onFailure = { error ->
                Result.failure(error)
            }
        )
    }

    /**
     * Returns epoch seconds rather than milliseconds; for example, 1_700_000_000_123 ms becomes
     * 1_700_000_000.
     */
    private fun nowUtc(): Long {
        return System.currentTimeMillis() / 1000
    }

    private suspend fun sendNote(draftNote: DraftNote) : Result<ServerNoteDto>{
        // Every scalar field is sent as a text/plain multipart part, so the numeric ids and
        // coordinates are turned into strings first.
        val stringType = "text/plain".toMediaType()
        val routeId = draftNote.routeId.toRequestBody(stringType)
        val addressId = draftNote.destinationId.toString().toRequestBody(stringType)
        val noteContents = draftNote.toRequestNoteContent().toRequestBody(stringType)
        val updateType = draftNote.strUpdateType.toRequestBody(stringType)
        val deviceType = draftNote.deviceType.toRequestBody(stringType)
        val latitude = draftNote.devLat.toString().toRequestBody(stringType)
        val longitude = draftNote.devLng.toString().toRequestBody(stringType)
        // The attachment is added only when the path is non-empty and the file exists on disk; a
        // missing file yields null, and the note is sent without it rather than failing.
        val filePart = draftNote.file.takeIf { it.isNotEmpty() }?.let { path ->
            File(path).takeIf(File::exists)?.let { file ->
                file.asRequestBody("application/octet-stream".toMediaType())
                    .let { requestBody ->
                        MultipartBody.Part.createFormData("file", file.name, requestBody)
                    }
            }
        }

        // The e-signature flag part is built only for signature notes and stays null otherwise.
        val isSignature = draftNote.workflowNoteType == WorkflowNoteType.SIGNATURE
        val addEsignature = if (isSignature) {
            "true".toRequestBody(stringType)
        } else {
            null
        }

        // A signature upload takes precedence over a plain address image
        val uploadType = if (isSignature) {
            "ESIGNATURE_IMG".toRequestBody(stringType)
        } else if (filePart != null) {
            "ADDRESS_IMG".toRequestBody(stringType)
        } else {
            null
        }

        // Builds one form field per custom answer, keyed by its note type; an answer "yes" for
        // type 3 becomes the field custom_note_type[3]=yes.
        val customFieldParts = draftNote.customNoteAnswers.map { (noteType, value) ->
            MultipartBody.Part.createFormData(
                "custom_note_type[$noteType]",
                value,
            )
        }

        val workflowGuid = draftNote.workflowGuid.toRequestBody(stringType)
        val workflowActionUuid = draftNote.actionUuid.toRequestBody(stringType)

        // The create call is held as a lambda so that the same parts serve both a direct create
        // and the fallback after a failed update; nothing is sent until it is invoked.
        val sendCreateApi = suspend {
            notesApi.addNotes(
                routeId = routeId,
                addressId = addressId,
                strNoteContents = noteContents,
                strUpdateType = updateType,
                deviceType = deviceType,
                devLat = latitude,
                devLng = longitude,
                file = filePart,
                esignature = addEsignature,
                uploadType = uploadType,
                workflowGuid = workflowGuid,
                actionUuid = workflowActionUuid,
                customNotes = customFieldParts
            )
        }

        // With a server id the note is updated first, and the returns inside fold leave sendNote.
        // A failed update falls back to create only when shouldFallbackToCreate accepts the error;
        // otherwise the failure is returned. Without a server id, create runs directly.
        draftNote.serverNoteId?.let {serverNoteId ->
            apiRequest {
                notesApi.updateNote(
                    noteId = serverNoteId,
                    strNoteContents = noteContents,
                    strUpdateType = updateType,
                    deviceType = deviceType,
                    devLat = latitude,
                    devLng = longitude,
                    file = filePart,
                    esignature = addEsignature,
                    uploadType = uploadType,
                    workflowGuid = workflowGuid,
                    actionUuid = workflowActionUuid,
                    customNotes = customFieldParts,
                )
            }.fold(
                onSuccess = { response ->
                    return Result.success(response)
                },
                onFailure = { error ->
                    if (shouldFallbackToCreate(error)) {
                        return apiRequest { sendCreateApi() }
                    }
                    return Result.failure(error)
                }
            )
        } ?: return apiRequest { sendCreateApi() }

    }


    // The note no longer exists on the server, so it has to be created again
    private fun shouldFallbackToCreate(error: Throwable): Boolean {
        // Only HTTP errors can trigger the fallback; network and other exceptions return false, so
        // the failure is reported instead of a possible duplicate being created.
        val apiError = error as? ApiError.Http ?: return false
        if (apiError.code == 404 || apiError.code == 410) return true
        // Null message or body parts are dropped before the match; for example, an error message
        // of "Note Not Found" lowercases to a string containing "not found", which triggers the
        // fallback.
        val text = listOfNotNull(
            apiError.errorMessage,
            apiError.errorBody,
        ).joinToString(" ").lowercase()
        return "not found" in text || "note_id" in text
    }



    suspend operator fun invoke(
        routeId: String,
        addressId: Long,
        noteCompletionType: TaskCompletionType
    ): ExecutionResult {
        // A failure only sets this flag and never stops the loop, so the remaining notes are still
        // processed in the same pass.
        var hasFailure = false

        val notesToSync = notesRepository.getDraftNotesForSync(routeId, addressId)
        for (note in notesToSync) {
            // Deletion is handled whatever the note's completion type, unlike sending below.
            if (note.syncStatus == NoteSyncStatus.MARKED_FOR_DELETION) {
                val deleteResult = deleteNote(note)
                AppLogger.tag("DeliveryTask").log("Delete note result $deleteResult")

                // On a failed delete the note stays MARKED_FOR_DELETION with the error recorded,
                // so a later pass tries the delete again.
                deleteResult.fold(
                    onSuccess = {
                        notesRepository.deleteNote(note)
                    },
                    onFailure = { error ->
                        hasFailure = true
                        notesRepository.updateNote(
                            note.copy(
                                syncStatus = NoteSyncStatus.MARKED_FOR_DELETION,
                                lastSyncError = error.message.orEmpty(),
                                updatedAt = nowUtc(),
                            )
                        )

                    }
                )

            } else {
                // Only notes of the requested completion type that are not yet SYNCED are sent, so
                // FAILED notes are retried. Skipped notes have no effect on the result.
                if (
                    noteCompletionType == note.noteCompletionType &&
                    note.syncStatus != NoteSyncStatus.SYNCED
                ) {
                    AppLogger.tag("DeliveryTask").log("Send note $note")
                    // The row is set to SYNCING with its error cleared before the network call, so
                    // the repository shows the send as in progress while it runs.
                    notesRepository.updateNote(
                        note.copy(
                            syncStatus = NoteSyncStatus.SYNCING,
                            lastSyncError = "",
                            updatedAt = nowUtc(),
                        )
                    )

                    val result = sendNote(note)
                    AppLogger.tag("DeliveryTask").log("sending note result $result")

                    // Server identifiers missing from the response fall back to the stored ones,
                    // and a blank uuid counts as missing. For example, a null noteId with a stored
                    // id of 42 keeps 42.
                    result.fold(
                        onSuccess = { response ->
                            notesRepository.updateNote(
                                note.copy(
                                    serverNoteId = response.noteId ?: note.serverNoteId,
                                    serverNoteUuid = response.noteUuid
                                        .orEmpty()
                                        .ifBlank { note.serverNoteUuid },
                                    syncStatus = NoteSyncStatus.SYNCED,
                                    lastSyncError = "",
                                    updatedAt = nowUtc(),
                                )
                            )
                        },
                        onFailure = { error ->
                            hasFailure = true
                            notesRepository.updateNote(
                                note.copy(
                                    syncStatus = NoteSyncStatus.FAILED,
                                    lastSyncError = error.message.orEmpty(),
                                    updatedAt = nowUtc(),
                                )
                            )
                        }
                    )

                }
            }
        }

        // RETRY tells the caller that at least one note still needs another pass.
        return if (hasFailure) ExecutionResult.RETRY else ExecutionResult.SUCCESS
    }

}

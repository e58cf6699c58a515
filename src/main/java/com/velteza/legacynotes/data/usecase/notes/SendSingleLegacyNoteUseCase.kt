/*
 * Sends one locally stored legacy note to the server and records the outcome in the local
 * repository. The status moves to SYNCING before the network call, then to SYNCED or FAILED
 * afterwards. A note with no server id is created on the server. A note that already has one is
 * updated, and it is created instead when the server reports the note missing. After a successful
 * send, the server's ids, custom answers, extension and any attachment are merged into the local
 * record. If the note was deleted or marked for deletion while sending, it is removed from the
 * server instead.
 */
package com.velteza.legacynotes.data.usecase.notes

import javax.inject.Inject
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.model.SyncStatus
import com.velteza.legacynotes.api.repository.LegacyNotesRepository
import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi
import com.velteza.legacynotes.data.network.model.ServerNoteDto
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.workflow.api.model.WorkflowNoteType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import logging.AppLogger
import java.io.File
import java.net.URL

/**
 * Uses the network API for create, update and delete calls and the repository to read and write
 * the note's sync state.
 */
class SendSingleLegacyNoteUseCase @Inject constructor(
    internal val notesApi: LegacyNotesNetworkApi,
    private val notesRepository: LegacyNotesRepository
) {
    /**
     * Timestamps are in whole seconds, not milliseconds.
     */
    private fun nowUtc() = System.currentTimeMillis() / 1000

    /**
     * Builds every multipart field once, so the update call and any fallback create send the same
     * bodies.
     */
    private suspend fun sendNote(note: LegacyNote): Result<ServerNoteDto> {
        val textType = "text/plain".toMediaType()
        val routeId = note.routeId.toRequestBody(textType)
        val destinationId = note.destinationId.toString().toRequestBody(textType)
        val noteContents = note.toRequestNoteContent().toRequestBody(textType)
        val updateType = note.strUpdateType.toRequestBody(textType)
        val deviceType = note.deviceType.toRequestBody(textType)
        val devLat = note.devLat.toString().toRequestBody(textType)
        val devLng = note.devLng.toString().toRequestBody(textType)
        // Attaches a file only when the stored path is non-empty and points to an existing file;
        // otherwise the part is null and no image is sent.
        val imagePart = note.file
            .takeIf { it.isNotEmpty() }
            ?.let(::File)
            ?.takeIf(File::exists)
            ?.let { imageFile ->
                MultipartBody.Part.createFormData(
                    "file",
                    imageFile.name,
                    imageFile.asRequestBody("application/octet-stream".toMediaType())
                )
            }
        val isEsignature = note.noteType == WorkflowNoteType.SIGNATURE
        // Carries the text "true" only for signature notes; for every other type the field is
        // null.
        val esignature = isEsignature.takeIf { it }?.toString()?.toRequestBody(textType)
        // A signature upload type takes precedence over an attached image
        val uploadType = when {
            isEsignature -> "ESIGNATURE_IMG".toRequestBody(textType)
            imagePart != null -> "ADDRESS_IMG".toRequestBody(textType)
            else -> null
        }
        // Each answer becomes a form field keyed by its type id, so answer "yes" for type 7 is
        // sent as custom_note_type[7]=yes.
        val customNoteTypes = note.customNoteAnswers.map { (customTypeId, answer) ->
            MultipartBody.Part.createFormData("custom_note_type[$customTypeId]", answer)
        }
        val workflowGuid = note.workflowGuid.toRequestBody(textType)
        val actionUuid = note.actionUuid.toRequestBody(textType)
        val utcTime = note.utcTime.toString().toRequestBody(textType)

        // Local function so that both the first-time path and the update fallback issue the same
        // create request.
        suspend fun create() = notesApi.addNotes(
            routeId,
            destinationId,
            noteContents,
            updateType,
            deviceType,
            devLat,
            devLng,
            imagePart,
            esignature,
            uploadType,
            workflowGuid,
            actionUuid,
            utcTime,
            customNoteTypes
        )

        val remoteNoteId = note.serverNoteId
        // A note with no server id has never been created remotely, so it goes straight to create.
        if (remoteNoteId == null) {
            return apiRequest { create() }
        }

        // Update the existing server note; fall back to creating it when the server no longer knows it
        val updateResult = apiRequest {
            notesApi.updateNote(
                remoteNoteId,
                noteContents,
                updateType,
                deviceType,
                devLat,
                devLng,
                imagePart,
                esignature,
                uploadType,
                workflowGuid,
                actionUuid,
                utcTime,
                customNoteTypes
            )
        }.fold(
            onSuccess = { Result.success(it) },
            onFailure = { error ->
                if (error.shouldFallbackToCreate()) {
                    // The create result, success or failure, replaces the update failure.
                    apiRequest { create() }
                } else {
                    Result.failure(error)
                }
            }
        )
        return updateResult
    }

    /**
     * Only HTTP errors qualify, through status 404 or 410, or a lowercased message or body
     * containing "not found" or "note_id"; a 400 whose body reads "Invalid note_id" therefore also
     * falls back to create.
     */
    private fun Throwable.shouldFallbackToCreate(): Boolean {
        val apiError = this as? ApiError.Http ?: return false
        if (apiError.code == 404 || apiError.code == 410) {
            return true
        }
        val message = buildString {
            append(apiError.errorMessage.orEmpty())
            append(' ')
            append(apiError.errorBody.orEmpty())
        }.lowercase()
        return "not found" in message || "note_id" in message
    }

    /**
     * Returns the absolute path of the downloaded file, or an empty string when there is no URL or
     * any step fails, so callers can keep the old local file.
     */
    internal fun ServerNoteDto.downloadServerAttachment(): String {
        val url = uploadUrl.orEmpty()
        if (url.isBlank()) {
            return ""
        }
        return runCatching {
            // The extension comes from the server's value, else from the text after the URL's last
            // dot, with dots trimmed; with neither available it is "bin".
            val extension = uploadExtension
                .orEmpty()
                .ifBlank { url.substringAfterLast('.', "") }
                .trim('.')
                .ifBlank { "bin" }
            // Without a server note id, the current millisecond time keeps the name distinct.
            val safeName = "note_${noteId ?: System.currentTimeMillis()}.$extension"
            val targetDir = File(System.getProperty("java.io.tmpdir"), "legacynotes_server_notes").apply {
                if (!exists()) {
                    mkdirs()
                }
            }
            val targetFile = File(targetDir, safeName)
            // Rejects a name that resolves outside the target folder; the exception is caught
            // below and yields an empty result.
            require(targetFile.canonicalFile.parentFile == targetDir.canonicalFile) {
                "Attachment name $safeName does not resolve inside ${targetDir.absolutePath}"
            }
            // Downloads into a ".part" file first, so the final name only ever refers to a fully
            // copied file.
            val partFile = File(targetDir, "$safeName.part")
            URL(url).openStream().use { input ->
                partFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            // A failed rename throws inside runCatching, so the method returns an empty string
            // instead of a partial path.
            check(partFile.renameTo(targetFile)) { "Could not move downloaded attachment to ${targetFile.absolutePath}" }
            AppLogger.tag("LegacyNotes")
                .d("Downloaded server note attachment noteId=%s file=%s", noteId, targetFile.absolutePath)
            targetFile.absolutePath
        }.getOrElse { error ->
            AppLogger.tag("LegacyNotes")
                .e(error, "Failed to download server note attachment noteId=%s uploadUrl=%s", noteId, url)
            ""
        }
    }

    /**
     * Does nothing for unknown notes, notes marked for deletion, notes already synced and notes
     * another call is already syncing.
     */
    suspend operator fun invoke(noteId: Long) {
        val note = notesRepository.getNote(noteId) ?: return
        if (
            note.syncStatus == SyncStatus.MARKED_FOR_DELETION ||
            note.syncStatus == SyncStatus.SYNCED ||
            note.syncStatus == SyncStatus.SYNCING
        ) {
            return
        }

        // Marking SYNCING before any network work makes a second call for the same note stop at
        // the status check above.
        notesRepository.updateNote(
            note.copy(
                syncStatus = SyncStatus.SYNCING,
                lastSyncError = "",
                updatedAt = nowUtc()
            )
        )

        // Re-reads the note after the write, so the send uses what is actually stored now.
        val syncedNote = notesRepository.getNote(noteId) ?: return
        if (syncedNote.syncStatus == SyncStatus.SYNCED) {
            return
        }

        // Every branch below re-reads the note by id, because it may have been deleted or marked
        // for deletion during the network call.
        sendNote(syncedNote).fold(
            onSuccess = { server ->
                val latestNote = notesRepository.getNote(noteId)
                if (latestNote == null || latestNote.syncStatus == SyncStatus.MARKED_FOR_DELETION) {
                    // The note was removed locally while sending: delete it on the server too,
                    // and keep it marked for deletion if that fails
                    val remoteNoteId = server.noteId ?: return
                    // Undoes the just-sent note remotely; only a failed delete leaves local
                    // traces.
                    apiRequest { notesApi.deleteNote(remoteNoteId) }
                        .onFailure {
                            // Keeps the local copy, or the pre-send copy if the row is gone,
                            // marked for deletion with the server id, so the remote note can still
                            // be removed later.
                            val noteToPersist = latestNote ?: syncedNote
                            val updatedNote = noteToPersist.copy(
                                serverNoteId = remoteNoteId,
                                serverNoteUuid = server.noteUuid.orEmpty().ifBlank {
                                    syncedNote.serverNoteUuid
                                },
                                syncStatus = SyncStatus.MARKED_FOR_DELETION,
                                updatedAt = nowUtc()
                            )
                            // A missing row is saved anew; an existing one is updated in place.
                            if (latestNote == null) {
                                notesRepository.saveNote(updatedNote)
                            } else {
                                notesRepository.updateNote(updatedNote)
                            }
                        }
                    return
                }
                val downloadedAttachment = server.downloadServerAttachment()
                notesRepository.updateNote(
                    syncedNote.copy(
                        serverNoteId = server.noteId ?: syncedNote.serverNoteId,
                        serverNoteUuid = server.noteUuid.orEmpty().ifBlank { syncedNote.serverNoteUuid },
                        file = downloadedAttachment.ifBlank { syncedNote.file },
                        syncStatus = SyncStatus.SYNCED,
                        lastSyncError = "",
                        updatedAt = nowUtc(),
                        customNoteAnswers = server.customTypes
                            .mapNotNull { customType ->
                                val customTypeId = customType.noteCustomTypeId ?: return@mapNotNull null
                                // Entries without a type id or a value are dropped; if none
                                // remain, the local answers are kept.
                                val answer = customType.noteCustomValue ?: return@mapNotNull null
                                customTypeId to answer
                            }
                            .toMap()
                            .ifEmpty { syncedNote.customNoteAnswers },
                        uploadExtension = server.uploadExtension
                            .orEmpty()
                            .ifBlank { syncedNote.uploadExtension }
                    )
                )
            },
            onFailure = { error ->
                val latestNote = notesRepository.getNote(noteId)
                if (latestNote != null && latestNote.syncStatus != SyncStatus.MARKED_FOR_DELETION) {
                    // Records FAILED with the error text, unless the note was deleted or marked
                    // for deletion meanwhile, in which case that state is left untouched.
                    notesRepository.updateNote(
                        syncedNote.copy(
                            syncStatus = SyncStatus.FAILED,
                            lastSyncError = error.message.orEmpty(),
                            updatedAt = nowUtc()
                        )
                    )
                }
            }
        )
    }
}

/*
 * Converts between NotesDao rows and DraftNote objects, keeping each note's attached file on disk
 * in step with its row. Every read maps entities through toDraftNote and every write maps back
 * through toDraftNoteEntity. Only customNoteAnswers changes form along the way: it is a Gson JSON
 * string in the row and a map in the model. Save and update set updatedAt to utcTime when it is
 * not positive. Delete paths remove both the row and the file at its `file` path, and updateNote
 * also removes a file that the new version replaced.
 */
package com.velteza.deliverytask.data.repository.notes

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.api.repository.NotesRepository
import com.velteza.deliverytask.data.db.NotesDao
import com.velteza.deliverytask.data.db.entities.DraftNoteEntity
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import logging.AppLogger

class NotesRepositoryImp(private val notesDao: NotesDao) : NotesRepository {

    /**
     * Returns true only when the file existed and was removed. A missing file or a failed delete
     * is logged and gives false, and every caller here ignores the result.
     */
    private fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        return if (file.exists()) {
            val deleted = file.delete()
            if (deleted) {
                AppLogger.tag("DeliveryTask").d("File deleted successfully: $filePath")
            } else {
                AppLogger.tag("DeliveryTask").d("Failed to delete file: $filePath")
            }
            deleted
        } else {
            AppLogger.tag("DeliveryTask").d("File does not exist: $filePath")
            false
        }
    }

    /**
     * Notes with MARKED_FOR_DELETION status stay in the table but are dropped here after mapping.
     * getDraftNotesForSync returns the same rows without this filter.
     */
    override suspend fun getDraftNotes(routeId: String, destinationId: Long): List<DraftNote> =
        notesDao.getNotes(routeId, destinationId).map { it.toDraftNote() }.filter {
            it.syncStatus != NoteSyncStatus.MARKED_FOR_DELETION
        }

    /**
     * One Gson instance is shared by serializeCustomNoteAnswers and deserializeCustomNoteAnswers.
     */
    private val gson: Gson = Gson()

    /**
     * Copies each field unchanged except customNoteAnswers, which is parsed from JSON. A blank or
     * unparsable string becomes an empty map.
     */
    private fun DraftNoteEntity.toDraftNote(): DraftNote =
        DraftNote(
            dbId = id,
            serverNoteId = this.serverNoteId,
            serverNoteUuid = this.serverNoteUuid,
            displayText = displayText,
            routeId = routeId,
            destinationId = destinationId,
            destinationUuid = destinationUuid,
            strNoteContents = strNoteContents,
            strUpdateType = strUpdateType,
            devLat = devLat,
            devLng = devLng,
            remoteSpeed = remoteSpeed,
            remoteAltitude = remoteAltitude,
            file = file,
            deviceType = deviceType,
            customNoteAnswers = deserializeCustomNoteAnswers(customNoteAnswers),
            utcTime = utcTime,
            workflowNoteType = workflowNoteType,
            rawContent = rawContent,
            syncStatus = syncStatus,
            lastSyncError = this.lastSyncError,
            updatedAt = this.updatedAt,
            noteCompletionType = noteCompletionType,
            workflowGuid = workflowGuid,
            actionUuid = actionUuid
        )

    override suspend fun getDraftNotes(): List<DraftNote> {
        return notesDao.getNotes().map { it.toDraftNote() }
    }

    /**
     * Inverse of toDraftNote: dbId becomes the entity's id, and the answers map is written back as
     * a JSON string.
     */
    private fun DraftNote.toDraftNoteEntity(): DraftNoteEntity =
        DraftNoteEntity(
            id = dbId,
            serverNoteId = this.serverNoteId,
            serverNoteUuid = this.serverNoteUuid,
            displayText = displayText,
            routeId = routeId,
            destinationId = destinationId,
            destinationUuid = destinationUuid,
            strNoteContents = strNoteContents,
            strUpdateType = strUpdateType,
            devLat = devLat,
            devLng = devLng,
            remoteSpeed = remoteSpeed,
            remoteAltitude = remoteAltitude,
            file = file,
            deviceType = deviceType,
            customNoteAnswers = serializeCustomNoteAnswers(customNoteAnswers),
            utcTime = utcTime,
            workflowNoteType = workflowNoteType,
            rawContent = rawContent,
            noteCompletionType = noteCompletionType,
            workflowGuid = workflowGuid,
            actionUuid = actionUuid,
            syncStatus = syncStatus,
            lastSyncError = this.lastSyncError,
            updatedAt = this.updatedAt
        )

    override suspend fun saveDraftNote(draftNote: DraftNote) {

        // A non-positive updatedAt falls back to utcTime. For example, updatedAt 0 with utcTime
        // 1500 stores 1500, while updatedAt 1600 is kept as is.
        val updatedAt =
            if (draftNote.updatedAt > 0) draftNote.updatedAt else draftNote.utcTime

        val entity = draftNote.copy(updatedAt = updatedAt).toDraftNoteEntity()
        notesDao.insertNote(entity)
    }

    override suspend fun updateNote(note: DraftNote) {
        val updatedAt =
            if (note.updatedAt > 0) note.updatedAt else note.utcTime
        val currentNote = note.copy(updatedAt = updatedAt)
        // The old row is read before insertNote overwrites it, so its file path is still known
        // afterwards. Reading it later would return the new path instead.
        val oldNote = notesDao.getNote(currentNote.dbId)
        notesDao.insertNote(currentNote.toDraftNoteEntity())
        // The old file is deleted only when the path actually changed. For example, old "a.jpg"
        // and new "b.jpg" removes a.jpg, while the same path on both keeps the file.
        if (oldNote != null && oldNote.file.isNotBlank() && oldNote.file != currentNote.file) {
            deleteFile(oldNote.file)
        }
    }

    override suspend fun clearNotesAndFiles(
        routeId: String,
        destinationId: Long,
        workflowNoteType: WorkflowNoteType
    ) {
        // The DAO returns the rows it removed, so their attached files can be deleted afterwards.
        notesDao.deleteNotesAndReturn(routeId, destinationId, workflowNoteType)
            .forEach {
                deleteFile(it.file)
            }
    }

    override suspend fun clearNotesAfterCompletion(
        routeId: String,
        destinationId: Long,
        noteCompletionType: TaskCompletionType
    ) {
        // Every matching row is removed, then its file if a path is set. Blank paths skip the disk
        // step.
        notesDao.findNote(routeId, destinationId, noteCompletionType).forEach {
            notesDao.deleteNote(it)
            if (it.file.isNotBlank()) {
                deleteFile(it.file)
            }
        }
    }

    override suspend fun deleteNote(draftNote: DraftNote) {
        // The file is removed before the row here, the reverse of the other delete paths.
        if (draftNote.file.isNotBlank()) {
            deleteFile(draftNote.file)
        }
        notesDao.deleteNote(draftNote.toDraftNoteEntity())

    }

    override suspend fun deleteNoteByDisplayText(
        displayText: String,
        workflowNoteType: WorkflowNoteType,
        routeId: String,
        destinationId: Long
    ) {
        // All rows matching the display text, type, route and destination are deleted, not just
        // the first one.
        val entities = notesDao.findNote(displayText, workflowNoteType, routeId, destinationId)
        entities.forEach { it ->
            notesDao.deleteNote(it)
            if (it.file.isNotBlank()) {
                deleteFile(it.file)
            }
        }

    }

    override suspend fun findNote(
        displayText: String,
        workflowNoteType: WorkflowNoteType,
        routeId: String,
        destinationId: Long
    ): List<DraftNote> {
        return notesDao.findNote(displayText, workflowNoteType, routeId, destinationId)
            .map { it.toDraftNote() }
    }

    override suspend fun getDraftNoteByServerId(serverNoteId: Long): DraftNote? {
        return notesDao.getNoteByServerId(serverNoteId)?.toDraftNote()
    }

    override fun subscribeNotes(routeId: String, destinationId: Long): Flow<List<DraftNote>> {
        // The filter runs on each emission, so marked notes stay hidden as the table changes.
        return notesDao.subscribeNotes(routeId, destinationId).map { list ->
            list.map { it.toDraftNote() }.filter {
                it.syncStatus != NoteSyncStatus.MARKED_FOR_DELETION
            }
        }
    }

    override suspend fun getDraftNotesForSync(
        routeId: String,
        destinationId: Long
    ): List<DraftNote> {
        // Unlike getDraftNotes(routeId, destinationId), this keeps MARKED_FOR_DELETION notes.
        return notesDao.getNotes(routeId, destinationId).map { it.toDraftNote() }
    }

    private fun deserializeCustomNoteAnswers(value: String): Map<Long, String> {
        // A blank string returns an empty map without calling Gson.
        if (value.isBlank()) return emptyMap()

        // The TypeToken makes Gson turn the JSON string keys into Long, so {"12":"yes"} becomes
        // {12="yes"}. Malformed JSON yields an empty map instead of throwing.
        return runCatching {
            gson.fromJson<Map<Long, String>>(value, object : TypeToken<Map<Long, String>>() {}.type)
        }.getOrDefault(emptyMap())
    }

    private fun serializeCustomNoteAnswers(value: Map<Long, String>): String {
        // Long keys are written as JSON strings, so {12="yes"} becomes {"12":"yes"}, and an empty
        // map becomes "{}". deserializeCustomNoteAnswers reads both back.
        return gson.toJson(value)
    }
}

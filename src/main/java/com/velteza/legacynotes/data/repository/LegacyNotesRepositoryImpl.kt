/*
 * Converts note and custom-type rows from the DAOs into domain models and back, keeping custom
 * answers and custom-type value lists as Gson JSON strings. Every read goes through the private
 * toModel converters and every write through toEntity. Removing notes also deletes their attached
 * files from disk, and one removal path also deletes the matching signature row. Reads meant for
 * display drop notes marked for deletion, while the sync read keeps them.
 */
package com.velteza.legacynotes.data.repository

import javax.inject.Inject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.model.NoteCustomType
import com.velteza.legacynotes.api.model.NoteCustomTypeFieldType
import com.velteza.legacynotes.api.model.SyncStatus
import com.velteza.legacynotes.api.repository.LegacyNotesRepository
import com.velteza.legacynotes.data.db.LegacyNotesDao
import com.velteza.legacynotes.data.db.NoteCustomTypeDao
import com.velteza.legacynotes.data.db.entities.LegacyNoteEntity
import com.velteza.legacynotes.data.db.entities.NoteCustomTypeEntity
import com.velteza.legacynotes.data.db.signature.SignatureDao
import com.velteza.workflow.api.model.WorkflowNoteType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import logging.AppLogger
import java.io.File

class LegacyNotesRepositoryImpl @Inject constructor(
    private val dao: LegacyNotesDao,
    private val customTypeDao: NoteCustomTypeDao,
    private val signatureDao: SignatureDao,
) : LegacyNotesRepository {
    /**
     * One Gson instance is shared by every converter and the answer-map helpers.
     */
    private val gson = Gson()

    /**
     * Copies each field one to one, except customNoteAnswers, which is decoded from JSON. A blank
     * or unparsable value becomes an empty map, so a damaged row still loads.
     */
    private fun LegacyNoteEntity.toModel(): LegacyNote = LegacyNote(
        dbId = id,
        serverNoteId = serverNoteId,
        serverNoteUuid = serverNoteUuid,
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
        noteType = noteType,
        rawContent = rawContent,
        workflowGuid = workflowGuid,
        actionUuid = actionUuid,
        noteCompletionType = noteCompletionType,
        syncStatus = syncStatus,
        lastSyncError = lastSyncError,
        updatedAt = updatedAt,
        uploadExtension = uploadExtension,
        tsAdded = tsAdded
    )

    private fun NoteCustomTypeEntity.toModel(): NoteCustomType {
        // The values column holds a JSON array of strings. Any parse exception yields an empty
        // list instead of failing the whole read.
        val typesList: List<String> = try {
            gson.fromJson(noteCustomTypeValues, object : TypeToken<List<String>>() {}.type)
        } catch (e: Throwable) {
            emptyList()
        }

        return NoteCustomType(
            id = noteCustomTypeId,
            type = noteCustomType,
            rootOwnerMemberId = rootOwnerMemberId,
            values = typesList,
            fieldType = NoteCustomTypeFieldType.fromInt(noteCustomFieldType)
        )
    }

    /**
     * Inverse of the entity toModel. Gson writes the answer map's Long keys as strings, for
     * example mapOf(3L to "yes") is stored as {"3":"yes"}, and deserializeCustomNoteAnswers reads
     * it back with Long keys.
     */
    private fun LegacyNote.toEntity(): LegacyNoteEntity = LegacyNoteEntity(
        id = dbId,
        serverNoteId = serverNoteId,
        serverNoteUuid = serverNoteUuid,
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
        noteType = noteType,
        rawContent = rawContent,
        workflowGuid = workflowGuid,
        actionUuid = actionUuid,
        noteCompletionType = noteCompletionType,
        syncStatus = syncStatus,
        lastSyncError = lastSyncError,
        updatedAt = updatedAt,
        uploadExtension = uploadExtension,
        tsAdded = tsAdded
    )

    /**
     * fieldType.type stores the int code that NoteCustomTypeFieldType.fromInt turns back into the
     * enum in toModel.
     */
    private fun NoteCustomType.toEntity(): NoteCustomTypeEntity = NoteCustomTypeEntity(
        noteCustomTypeId = id,
        noteCustomType = this.type,
        rootOwnerMemberId = rootOwnerMemberId,
        noteCustomTypeValues = gson.toJson(values),
        noteCustomFieldType = fieldType.type,
    )

    /**
     * Returns true only when the file existed and File.delete succeeded. A missing file is logged
     * and returns false. No caller here checks the result.
     */
    private fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        return if (file.exists()) {
            val deleted = file.delete()
            if (deleted) {
                AppLogger.tag("LegacyNotes").log("File deleted: $filePath")
            } else {
                AppLogger.tag("LegacyNotes").log("Failed to delete file: $filePath")
            }
            deleted
        } else {
            AppLogger.tag("LegacyNotes").log("File does not exist: $filePath")
            false
        }
    }

    private fun serializeCustomNoteAnswers(value: Map<Long, String>): String =
        gson.toJson(value)

    /**
     * Null or blank input returns an empty map without calling Gson.
     */
    private fun deserializeCustomNoteAnswers(value: String?): Map<Long, String> {
        if (value.isNullOrBlank()) return emptyMap()
        return try {
            gson.fromJson(value, object : TypeToken<Map<Long, String>>() {}.type)
        } catch (_: Throwable) {
            emptyMap()
        }
    }

    override suspend fun getAllNotes(): List<LegacyNote> {
        return dao.getAllNotes().map { it.toModel() }
    }

    /**
     * Deletes rows one at a time and removes each note's file, skipping blank paths. It then also
     * wipes every custom type, which clearCustomTypes does alone.
     */
    override suspend fun clearNotes() {
        val notes = dao.getAllNotes()
        for (note in notes) {
            dao.deleteNote(note)
            if (note.file.isNotBlank()) {
                deleteFile(note.file)
            }
        }
        customTypeDao.clearAll()
    }

    /**
     * A non-positive updatedAt falls back to utcTime. For example, updatedAt 0 with utcTime 1700
     * is stored as 1700, while any positive updatedAt is kept.
     */
    override suspend fun saveNote(note: LegacyNote): Long {
        // Set the updatedAt timestamp before saving
        val noteWithUpdatedTimestamp = note.copy(
            updatedAt = note.updatedAt.takeIf { it > 0 } ?: note.utcTime
        )
        return dao.insertNote(noteWithUpdatedTimestamp.toEntity())
    }

    override suspend fun updateNote(note: LegacyNote) {
        // Set the updatedAt timestamp before updating
        val noteWithUpdatedTimestamp = note.copy(
            updatedAt = note.updatedAt.takeIf { it > 0 } ?: note.utcTime
        )
        // The old row is read before the write, so its file path is still known once insertNote
        // has stored the new version.
        val existingNote = dao.getNote(noteWithUpdatedTimestamp.dbId)

        dao.insertNote(noteWithUpdatedTimestamp.toEntity())

        // Delete the old file if the new note has a different file
        if (existingNote != null &&
            existingNote.file.isNotBlank() &&
            existingNote.file != noteWithUpdatedTimestamp.file) {
            deleteFile(existingNote.file)
        }
    }

    override suspend fun deleteNote(note: LegacyNote) {
        // The signature row is deleted only for notes with a file, keyed by route, destination and
        // file path. The row itself is deleted through an entity rebuilt from the model.
        if (note.file.isNotBlank()) {
            deleteFile(note.file)
            signatureDao.deleteSignature(note.routeId, note.destinationId, note.file)
        }
        dao.deleteNote(note.toEntity())
    }

    override suspend fun deleteNoteByDisplayText(
        displayText: String,
        noteType: WorkflowNoteType,
        routeId: String,
        destinationId: Long
    ) {
        // Every matching row is removed, not just the first. Unlike deleteNote, no signature rows
        // are deleted here.
        val noteEntities = dao.findNote(displayText, noteType, routeId, destinationId)
        for (noteEntity in noteEntities) {
            dao.deleteNote(noteEntity)
            if (noteEntity.file.isNotBlank()) {
                deleteFile(noteEntity.file)
            }
        }
    }

    override suspend fun clearNotesAndFiles(
        routeId: String,
        destinationId: Long,
        noteType: WorkflowNoteType
    ) {
        // The DAO deletes the rows and returns them, so their file paths are still available. A
        // blank path just reaches deleteFile's does-not-exist branch.
        val noteEntities: List<LegacyNoteEntity> = dao.deleteNotesAndReturn(
            routeId, destinationId, noteType
        )
        for (noteEntity in noteEntities) {
            deleteFile(noteEntity.file)
        }
    }

    override suspend fun findNote(
        displayText: String,
        noteType: WorkflowNoteType,
        routeId: String,
        destinationId: Long
    ): List<LegacyNote> {
        return dao.findNote(displayText, noteType, routeId, destinationId).map { it.toModel() }
    }

    override suspend fun getNote(dbId: Long): LegacyNote? =
        dao.getNote(dbId)?.toModel()

    override suspend fun getNoteByServerId(serverNoteId: Long): LegacyNote? =
        dao.getNoteByServerId(serverNoteId)?.toModel()

    /**
     * Each list the DAO emits is mapped and filtered, so a note drops out of the stream once its
     * status becomes MARKED_FOR_DELETION.
     */
    override fun subscribeNotes(routeId: String, destinationId: Long): Flow<List<LegacyNote>> =
        dao.subscribeNotes(routeId, destinationId).map { notes ->
            notes.map { it.toModel() }.filter { it.syncStatus != SyncStatus.MARKED_FOR_DELETION }
        }

    /**
     * Same filter as subscribeNotes, applied to a single read.
     */
    override suspend fun getNotes(routeId: String, destinationId: Long): List<LegacyNote> =
        dao.getNotes(routeId, destinationId).map { it.toModel() }.filter { it.syncStatus != SyncStatus.MARKED_FOR_DELETION }

    /**
     * Unlike getNotes, this keeps MARKED_FOR_DELETION notes, so sync still sees the pending
     * deletions.
     */
    override suspend fun getNotesForSync(routeId: String, destinationId: Long): List<LegacyNote> =
        dao.getNotes(routeId, destinationId).map { it.toModel() }

    override suspend fun saveCustomTypes(types: List<NoteCustomType>) {
        // All types are converted first and then passed to the DAO in a single insertAll call.
        customTypeDao.insertAll(types.map { it.toEntity() })
    }

    override suspend fun getCustomTypes(): List<NoteCustomType> = customTypeDao
        .getAll().map { it.toModel() }

    /**
     * Removes only the custom types and leaves notes untouched.
     */
    override suspend fun clearCustomTypes() { customTypeDao.clearAll() }
}

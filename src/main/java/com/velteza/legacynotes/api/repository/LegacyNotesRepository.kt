/*
 * Declares suspending storage operations for custom note types and for notes, which are mostly
 * scoped by a route id plus a destination id. Notes can be fetched by local Long id, server id,
 * scope, or display text with note type, and subscribeNotes alone returns a Flow instead of
 * suspending.
 */
package com.velteza.legacynotes.api.repository

import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.model.NoteCustomType
import com.velteza.workflow.api.model.WorkflowNoteType
import kotlinx.coroutines.flow.Flow

interface LegacyNotesRepository {
    // Custom Types
    suspend fun saveCustomTypes(types: List<NoteCustomType>)
    suspend fun getCustomTypes(): List<NoteCustomType>
    suspend fun clearCustomTypes()

    // Notes
    suspend fun saveNote(note: LegacyNote): Long
    suspend fun updateNote(note: LegacyNote)
    /**
     * Returns null when no note has this id, so callers must handle absence.
     */
    suspend fun getNote(dbId: Long): LegacyNote?
    suspend fun getNoteByServerId(serverNoteId: Long): LegacyNote?
    suspend fun getNotes(routeId: String, destinationId: Long): List<LegacyNote>
    fun subscribeNotes(routeId: String, destinationId: Long): Flow<List<LegacyNote>>
    suspend fun getNotesForSync(routeId: String, destinationId: Long): List<LegacyNote>
    suspend fun getAllNotes(): List<LegacyNote>
    suspend fun clearNotes()
    /**
     * Returns a list, so several notes may share one display text, type and scope.
     */
    suspend fun findNote(displayText:  String, noteType: WorkflowNoteType, routeId: String, destinationId: Long): List<LegacyNote>
    suspend fun deleteNoteByDisplayText(displayText: String, noteType: WorkflowNoteType, routeId: String, destinationId: Long)
    /**
     * Narrows by note type as well as scope, unlike clearNotes, which takes no arguments.
     */
    suspend fun clearNotesAndFiles(routeId: String, destinationId: Long, noteType: WorkflowNoteType)
    suspend fun deleteNote(note: LegacyNote)

}

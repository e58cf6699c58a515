/*
 * Declares data access for draft notes stored per route and destination, with lookups by note
 * type, completion type or display text. All methods suspend except subscribeNotes, which returns
 * a Flow of note lists. deleteNotesAndReturn is a default method that combines a read and a
 * delete.
 */
package com.velteza.multipackagedelivery.data.db

import com.velteza.multipackagedelivery.data.db.entities.DraftNoteEntity
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType

import kotlinx.coroutines.flow.Flow

@Deprecated("")
interface NotesDao {

    suspend fun insertNote(draftNote: DraftNoteEntity): Long

    suspend fun deleteNote(draftNote: DraftNoteEntity)

    /**
     * Takes destinationId as a String, while the other route-and-destination methods take a Long.
     */
    suspend fun deleteNotes(routeId: String, destinationId: String)

    suspend fun getNotesByType(
        routeId: String,
        destinationId: Long,
        workflowNoteType: WorkflowNoteType
    ): List<DraftNoteEntity>

    suspend fun deleteNotesByType(
        routeId: String,
        destinationId: Long,
        workflowNoteType: WorkflowNoteType
    )

    /**
     * Returns the notes that matched before deletion. When nothing matches, it returns the empty
     * list and skips the delete call.
     */
    suspend fun deleteNotesAndReturn(
        routeId: String,
        destinationId: Long,
        workflowNoteType: WorkflowNoteType
    ): List<DraftNoteEntity> {
        val result = getNotesByType(routeId, destinationId, workflowNoteType)
        if (result.isNotEmpty())
            deleteNotesByType(routeId, destinationId, workflowNoteType)
        return result
    }

    /**
     * Not a suspend function because it returns a Flow that emits note lists for the given route
     * and destination.
     */
    fun subscribeNotes(routeId: String, destinationId: Long): Flow<List<DraftNoteEntity>>

    /**
     * Returns null when no note has this database id.
     */
    suspend fun getNote(dbId: Long): DraftNoteEntity?

    suspend fun getNotes(): List<DraftNoteEntity>

    suspend fun getNotes(routeId: String, destinationId: Long): List<DraftNoteEntity>

    /**
     * Overloaded with the findNote below; the parameter types decide which one is called.
     */
    suspend fun findNote(
        routeId: String,
        destinationId: Long,
        noteCompletionType: TaskCompletionType
    ): List<DraftNoteEntity>

    /**
     * Matches on display text and note type within one route and destination.
     */
    suspend fun findNote(
        displayText: String,
        workflowNoteType: WorkflowNoteType,
        routeId: String,
        destinationId: Long
    ): List<DraftNoteEntity>
}

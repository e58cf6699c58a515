/*
 * Room DAO over the notes table in which most reads and deletes are scoped to one routeId and
 * destinationId pair. Reads come back either as one-shot suspend lists or as a Flow that keeps
 * emitting. deleteNotesAndReturn chains getNotesByType and deleteNotesByType inside one
 * transaction, so callers get back the rows it removed.
 */
package com.velteza.deliverytask.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import com.velteza.deliverytask.data.db.entities.DraftNoteEntity
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType

/**
 * Room supplies the implementation.
 */
@Dao
interface NotesDao {
    /**
     * Select all notes from the notes table.
     *
     * @return all notes.
     */
    @Query("SELECT * FROM notes")
    suspend fun getNotes(): List<DraftNoteEntity>

    @Query("SELECT * FROM notes WHERE routeId = :routeId AND destinationId = :destinationId")
    suspend fun getNotes(routeId: String, destinationId: Long): List<DraftNoteEntity>

    /**
     * Unlike the suspend getNotes overload with the same query, this Flow emits again each time
     * Room sees the notes table change.
     */
    @Query("SELECT * FROM notes WHERE routeId = :routeId AND destinationId = :destinationId")
    fun subscribeNotes(routeId: String, destinationId: Long): Flow<List<DraftNoteEntity>>

    /**
     * Matches notes by exact text within one route and destination, limited to the two noteType
     * codes written into the SQL.
     */
    @Query("SELECT * FROM notes where (noteType = 8 or noteType = 11) and text = :displayText and routeId = :routeId and destinationId = :destinationId")
    suspend fun findNote(displayText: String, workflowNoteType: WorkflowNoteType, routeId: String, destinationId: Long): List<DraftNoteEntity>

    @Query("SELECT * FROM notes where completionType = :noteCompletionType and routeId = :routeId and destinationId = :destinationId")
    suspend fun findNote(routeId: String, destinationId: Long, noteCompletionType: TaskCompletionType): List<DraftNoteEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM notes WHERE id = :dbId")
    suspend fun getNote(dbId: Long): DraftNoteEntity?

    @Query("SELECT * FROM notes WHERE serverNoteId = :serverNoteId")
    suspend fun getNoteByServerId(serverNoteId: Long): DraftNoteEntity?

    @Query("SELECT * FROM notes WHERE routeId = :routeId AND destinationId = :destinationId AND noteType = :workflowNoteType")
    suspend fun getNotesByType(routeId: String, destinationId: Long, workflowNoteType: WorkflowNoteType): List<DraftNoteEntity>

    @Query("DELETE FROM notes WHERE routeId = :routeId AND destinationId = :destinationId AND noteType = :workflowNoteType")
    suspend fun deleteNotesByType(routeId: String, destinationId: Long, workflowNoteType: WorkflowNoteType)

    /**
     * Runs the read and the delete as one transaction, so no other write can land in between and
     * the returned list is the set that was removed.
     */
    @Transaction
    suspend fun deleteNotesAndReturn(routeId: String, destinationId: Long, workflowNoteType: WorkflowNoteType): List<DraftNoteEntity> {
        val notesFound = getNotesByType(routeId, destinationId, workflowNoteType)
        // When nothing is found the delete is skipped and an empty list is returned.
        if (notesFound.isNotEmpty()) {
            deleteNotesByType(routeId, destinationId, workflowNoteType)
        }

        return notesFound
    }

    @Delete
    suspend fun deleteNote(draftNote: DraftNoteEntity)

    /**
     * Returns the row id of the inserted note.
     */
    @Insert
    suspend fun insertNote(draftNote: DraftNoteEntity): Long

    @Query("DELETE FROM notes WHERE routeId = :routeId AND destinationId = :destinationId")
    suspend fun deleteNotes(routeId: String, destinationId: String)
}

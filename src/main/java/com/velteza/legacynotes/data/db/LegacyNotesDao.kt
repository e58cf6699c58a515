/*
 * Room data access for the legacy_notes table. Inserts replace any row with the same primary key.
 * Reads and deletes are mostly scoped to a route_id plus destination_id pair, and list queries
 * return newest first by utc_time. subscribeNotes is the one query that keeps emitting.
 * deleteNotesAndReturn combines a typed read and a typed delete in one transaction.
 */
package com.velteza.legacynotes.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.data.db.entities.LegacyNoteEntity
import com.velteza.workflow.api.model.WorkflowNoteType
import kotlinx.coroutines.flow.Flow

@Dao
interface LegacyNotesDao {
    /**
     * REPLACE means a note whose id already exists overwrites that row instead of failing. The
     * returned Long is the row id SQLite assigned or reused.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNote(note: LegacyNoteEntity): Long

    @Query("SELECT * FROM legacy_notes WHERE id = :dbId")
    suspend fun getNote(dbId: Long): LegacyNoteEntity?

    @Query("SELECT * FROM legacy_notes WHERE destination_id = :destinationId AND route_id = :routeId ORDER BY utc_time DESC")
    suspend fun getNotes(routeId: String, destinationId: Long): List<LegacyNoteEntity>

    /**
     * Same filter and order as getNotes. The Flow emits again whenever legacy_notes changes
     * through this database, instead of reading once.
     */
    @Query("SELECT * FROM legacy_notes WHERE destination_id = :destinationId AND route_id = :routeId ORDER BY utc_time DESC")
    fun subscribeNotes(routeId: String, destinationId: Long): Flow<List<LegacyNoteEntity>>

    @Query("SELECT * FROM legacy_notes")
    suspend fun getAllNotes(): List<LegacyNoteEntity>

    /**
     * Returns every matching row, newest first. The list is empty rather than null when nothing
     * matches.
     */
    @Query("SELECT * FROM legacy_notes WHERE note_completion_type = :completionType AND destination_id = :destinationId AND route_id = :routeId ORDER BY utc_time DESC")
    suspend fun findNoteByCompletionType(routeId: String, destinationId: Long, completionType: NoteCompletionType): List<LegacyNoteEntity>

    @Query("SELECT * FROM legacy_notes WHERE display_text = :displayText AND note_type = :noteType AND destination_id = :destinationId AND route_id = :routeId ORDER BY utc_time DESC")
    suspend fun findNote(displayText: String, noteType: WorkflowNoteType, routeId: String, destinationId: Long): List<LegacyNoteEntity>

    @Query("SELECT * FROM legacy_notes WHERE destination_id = :destinationId AND route_id = :routeId AND note_type = :noteType ORDER BY utc_time DESC")
    suspend fun getNotesByType(routeId: String, destinationId: Long, noteType: WorkflowNoteType): List<LegacyNoteEntity>

    @Query("DELETE FROM legacy_notes WHERE destination_id = :destinationId AND route_id = :routeId AND note_type = :noteType")
    suspend fun deleteNotesByType(routeId: String, destinationId: Long, noteType: WorkflowNoteType)

    @Query("DELETE FROM legacy_notes WHERE destination_id = :destinationId AND route_id = :routeId")
    suspend fun deleteNotes(routeId: String, destinationId: Long)

    /**
     * LIMIT 1 with no ORDER BY: if several rows share a server_note_id, which one comes back is up
     * to SQLite.
     */
    @Query("SELECT * FROM legacy_notes WHERE server_note_id = :serverNoteId LIMIT 1")
    suspend fun getNoteByServerId(serverNoteId: Long): LegacyNoteEntity?

    @Delete
    suspend fun deleteNote(note: LegacyNoteEntity)

    @Query("DELETE FROM legacy_notes")
    suspend fun clearAll()

    @Transaction
    suspend fun deleteNotesAndReturn(routeId: String, destinationId: Long, noteType: WorkflowNoteType): List<LegacyNoteEntity> {
        val notes = getNotesByType(routeId, destinationId, noteType)
        // The DELETE is skipped when nothing matched. The returned list is the snapshot taken
        // before deletion, so callers still get the removed entities.
        if (notes.isNotEmpty()) {
            deleteNotesByType(routeId, destinationId, noteType)
        }
        return notes
    }
}

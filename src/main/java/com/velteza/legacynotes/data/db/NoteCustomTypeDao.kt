/*
 * Room access for the note_custom_types table: bulk upsert, read everything, or delete everything,
 * with no per-row lookup or removal.
 */
package com.velteza.legacynotes.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velteza.legacynotes.data.db.entities.NoteCustomTypeEntity

@Dao
interface NoteCustomTypeDao {
    /**
     * REPLACE overwrites any existing row sharing an entity's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(types: List<NoteCustomTypeEntity>)

    @Query("SELECT * FROM note_custom_types")
    suspend fun getAll(): List<NoteCustomTypeEntity>

    @Query("DELETE FROM note_custom_types")
    suspend fun clearAll()
}

/*
 * Converts three enums to and from the Int stored in their columns, using each entry's `value`
 * field. An unrecognised Int falls back to a default entry instead of throwing. For example, an
 * unknown sync status reads as `PENDING`.
 */
package com.velteza.legacynotes.data.db.entities

import androidx.room.TypeConverter
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.api.model.SyncStatus
import com.velteza.workflow.api.model.WorkflowNoteType

class LegacyNoteTypeConverter {
  @TypeConverter fun toSyncStatus(value: Int): SyncStatus =
    SyncStatus.entries.firstOrNull { it.value == value } ?: SyncStatus.PENDING
  @TypeConverter fun fromSyncStatus(value: SyncStatus): Int = value.value

  /**
   * An unknown note type reads back as `TEXT`.
   */
  @TypeConverter fun toNoteType(value: Int): WorkflowNoteType =
    WorkflowNoteType.entries.firstOrNull { it.value == value } ?: WorkflowNoteType.TEXT
  @TypeConverter fun fromNoteType(value: WorkflowNoteType): Int = value.value

  /**
   * An unknown completion type reads back as `UNKNOWN`.
   */
  @TypeConverter fun toCompletionType(value: Int): NoteCompletionType =
    NoteCompletionType.entries.firstOrNull { it.value == value } ?: NoteCompletionType.UNKNOWN
  @TypeConverter fun fromCompletionType(value: NoteCompletionType): Int = value.value
}

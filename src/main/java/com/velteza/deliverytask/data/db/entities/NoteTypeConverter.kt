/*
 * Converts the completion and sync enums to the integer value each carries and back, so Room can
 * keep them in INTEGER columns.
 */
package com.velteza.deliverytask.data.db.entities

import androidx.room.TypeConverter
import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.workflow.api.model.TaskCompletionType

internal class NoteTypeConverter {
    @TypeConverter
    fun fromCompleteType(noteCompleteType: TaskCompletionType): Int {
        return noteCompleteType.value
    }

    @TypeConverter
    fun toCompleteType(noteCompleteType: Int): TaskCompletionType {
        // A stored integer that matches no entry gives UNKNOWN rather than an exception.
        return TaskCompletionType.entries.find { it.value == noteCompleteType } ?: TaskCompletionType.UNKNOWN
    }

    @TypeConverter
    fun fromSyncStatus(syncStatus: NoteSyncStatus): Int {
        return syncStatus.value
    }

    @TypeConverter
    fun toSyncStatus(value: Int): NoteSyncStatus {
        // An unmatched integer falls back to PENDING.
        return NoteSyncStatus.entries.find { it.value == value } ?: NoteSyncStatus.PENDING
    }
}

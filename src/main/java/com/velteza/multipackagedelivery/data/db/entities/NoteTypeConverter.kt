/*
 * Maps TaskCompletionType to its Int value and back, so Room can store it.
 */
package com.velteza.multipackagedelivery.data.db.entities

import androidx.room.TypeConverter
import com.velteza.workflow.api.model.TaskCompletionType

class NoteTypeConverter {

    @TypeConverter
    fun fromCompleteType(noteCompleteType: TaskCompletionType): Int {
        return noteCompleteType.value
    }

    @TypeConverter
    fun toCompleteType(noteCompleteType: Int): TaskCompletionType {
        // Finds the entry whose value matches. A stored Int that no entry carries reads back as
        // UNKNOWN instead of throwing.
        return TaskCompletionType.entries.find { it.value == noteCompleteType }
            ?: TaskCompletionType.UNKNOWN
    }
}

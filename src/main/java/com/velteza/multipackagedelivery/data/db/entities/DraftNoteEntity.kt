/*
 * Defines one Room row in the draft_note table: a pending note with its route, destination, device
 * position, attachment, answers and workflow fields. The completion type is stored as an Int
 * through NoteTypeConverter.
 */
package com.velteza.multipackagedelivery.data.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType

@Entity(tableName = "draft_note")
@TypeConverters(NoteTypeConverter::class)
@Deprecated("Used for workflow module")
data class DraftNoteEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val displayText: String,
    val routeId: String,
    val destinationId: Long,
    val destinationUuid: String = "",
    val strNoteContents: String,
    val strUpdateType: String,
    val devLat: Double,
    val devLng: Double,
    val remoteSpeed: Int,
    val remoteAltitude: Int,
    val file: String,
    val deviceType: String,
    val customNoteAnswers: String,
    val utcTime: Long,
    val noteType: WorkflowNoteType,
    val rawContent: String,
    val workflowGuid: String = "",
    val actionUuid: String = "",
    val noteCompletionType: TaskCompletionType
)

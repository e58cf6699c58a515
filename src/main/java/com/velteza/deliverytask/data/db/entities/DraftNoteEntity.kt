/*
 * Defines a Room table row for a note drafted on the device for one route address. Each row holds
 * the note text, the device's position, speed and altitude, its UTC time, the workflow and action
 * it belongs to, and the state of its upload to the server. The enum fields are stored as integers
 * through NoteTypeConverter. Before a server identity is known, server_id is null and server_uuid
 * is empty.
 */
package com.velteza.deliverytask.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType

/**
 * The unique index allows at most one row per device_guid, route_id and address_id. For example, a
 * second insert for the same device, route R and address 5 hits a unique-constraint conflict,
 * which the inserting query must resolve.
 */
@Entity(indices = [
    Index(value = ["device_guid", "route_id", "address_id"], unique = true)
])
/**
 * A defaultValue is the SQL column default, used only when a row is written without that column.
 * Kotlin defaults such as PENDING and updatedAt 0 apply when the object is built in code.
 */
data class DraftNoteEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "server_id")
    val serverNoteId: Long? = null,
    @ColumnInfo(name = "server_uuid")
    val serverNoteUuid: String = "",
    @ColumnInfo(name = "note_text")
    val displayText: String,

    // Note queue fields
    @ColumnInfo(name = "route_id")
    val routeId: String,
    @ColumnInfo(name = "address_id")
    val destinationId: Long,
    @ColumnInfo(name = "destination_guid", defaultValue = "")
    val destinationUuid: String = "",
    @ColumnInfo(name = "note_text_content")
    val strNoteContents: String,
    @ColumnInfo(name = "note_type")
    val strUpdateType: String,
    @ColumnInfo(name = "latitude")
    val devLat: Double,
    @ColumnInfo(name = "longitude")
    val devLng: Double,
    @ColumnInfo(name = "speed")
    val remoteSpeed: Int,
    @ColumnInfo(name = "altitude")
    val remoteAltitude: Int,
    @ColumnInfo(name = "file")
    val file: String,
    @ColumnInfo(name = "device_guid")
    val deviceType: String,
    @ColumnInfo(name = "custom_answers", defaultValue = "")
    val customNoteAnswers: String,
    @ColumnInfo(name = "utc_time")
    val utcTime: Long,

    // Workflow fields
    @ColumnInfo(name = "workflow_note_type", typeAffinity = ColumnInfo.INTEGER)
    val workflowNoteType: WorkflowNoteType,
    @ColumnInfo(name = "raw_content")
    val rawContent: String,

    @ColumnInfo(name = "workflow_guid", defaultValue = "")
    val workflowGuid: String = "",
    @ColumnInfo(name = "action_guid", defaultValue = "")
    val actionUuid: String = "",

    @ColumnInfo(name = "note_complete_type", typeAffinity = ColumnInfo.INTEGER)
    val noteCompletionType: TaskCompletionType,

    @ColumnInfo(name = "sync_status", defaultValue = "0", typeAffinity = ColumnInfo.INTEGER)
    val syncStatus: NoteSyncStatus = NoteSyncStatus.PENDING,
    @ColumnInfo(name = "last_sync_error", defaultValue = "")
    val lastSyncError: String = "",
    @ColumnInfo(name = "updated_at", defaultValue = "0")
    val updatedAt: Long = 0L
) {
}

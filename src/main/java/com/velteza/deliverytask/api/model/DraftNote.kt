/*
 * Immutable record for one drafted workflow note, carrying its route, destination, note content,
 * workflow links, device location and sync state.
 */
package com.velteza.deliverytask.api.model

import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType

/**
 * Every field is a val, so an update such as a new syncStatus needs copy(); if omitted, syncStatus
 * is PENDING, customNoteAnswers is empty, and dbId, coordinates, speed and altitude are zero.
 */
data class DraftNote(
    val dbId: Long = 0L,
    val serverNoteId: Long? = null,
    val serverNoteUuid: String = "",
    val displayText: String,
    val routeId: String,
    val destinationId: Long,
    val strNoteContents: String,
    val strUpdateType: String,
    val file: String,
    val deviceType: String,
    val utcTime: Long,
    val workflowNoteType: WorkflowNoteType,
    val workflowGuid: String,
    val actionUuid: String,
    val noteCompletionType: TaskCompletionType,
    val syncStatus: NoteSyncStatus = NoteSyncStatus.PENDING,
    val lastSyncError: String = "",
    val updatedAt: Long = 0L,
    val customNoteAnswers: Map<Long, String> = emptyMap(),
    val destinationUuid: String = "",
    val devLat: Double = 0.0,
    val devLng: Double = 0.0,
    val remoteSpeed: Int = 0,
    val remoteAltitude: Int = 0,
    val rawContent: String = ""
)

package com.velteza.legacynotes.data.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.api.model.SyncStatus
import com.velteza.workflow.api.model.WorkflowNoteType

/**
 * A locally stored note together with its sync state.
 */
@Entity(tableName = "legacy_notes")
data class LegacyNoteEntity(
  @PrimaryKey(autoGenerate = true)
  val id: Long = 0,

  /** Server-assigned note ID (null if unsynced). */
  val serverNoteId: Long? = null,

  /** Note UUID used on the server side. */
  val serverNoteUuid: String = "",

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
  val noteCompletionType: NoteCompletionType,

  // === Sync status ===
  val syncStatus: SyncStatus = SyncStatus.PENDING,
  val lastSyncError: String = "",
  val updatedAt: Long = 0,

  val uploadExtension: String = "",
  val tsAdded: String = "",
)

/*
 * Models a note record and classifies it as legacy or workflow-produced. LegacyNote carries
 * content, location, timing and sync fields, while isLegacy reads its two workflow identifiers and
 * its noteType. isLegacy relies on the private isWorkflowOnly split of note types to make that
 * call.
 */
package com.velteza.legacynotes.api.model

import com.velteza.workflow.api.model.WorkflowNoteType

/**
 * Only the fields without defaults must be given. The rest start at zero, blank, an empty map,
 * null or PENDING, so a newly built note has no server id and is unsynced.
 */
data class LegacyNote(
    val dbId: Long = 0,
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
    val noteType: WorkflowNoteType,
    val workflowGuid: String,
    val actionUuid: String,
    val noteCompletionType: NoteCompletionType,
    val syncStatus: SyncStatus = SyncStatus.PENDING,
    val lastSyncError: String = "",
    val updatedAt: Long = 0,
    val customNoteAnswers: Map<Long, String> = emptyMap(),
    val destinationUuid: String = "",
    val devLat: Double = 0.0,
    val devLng: Double = 0.0,
    val remoteSpeed: Int = 0,
    val remoteAltitude: Int = 0,
    val rawContent: String = "",
    val uploadExtension: String = "",
    val tsAdded: String = "",
)

/**
 * Returns `true` when this note represents a legacy note
 * rather than a workflow-action result. The criteria:
 *  - workflowGuid is blank AND actionUuid is blank, AND
 *  - noteType is NOT exclusively for workflow actions
 *    ([WorkflowNoteType.TEXT] is accepted for legacy).
 */
val LegacyNote.isLegacy: Boolean
    get() = workflowGuid.isBlank()
        && actionUuid.isBlank()
        && !noteType.isWorkflowOnly

/**
 * Used as an expression with no else branch, this when must name every WorkflowNoteType constant,
 * so adding a constant forces a choice here.
 */
private val WorkflowNoteType.isWorkflowOnly: Boolean
    get() = when (this) {
        // For example, a note with blank workflowGuid and actionUuid but type NUMBER is still not
        // legacy.
        WorkflowNoteType.FAIL_REASON,
        WorkflowNoteType.DECIMAL,
        WorkflowNoteType.NUMBER,
        WorkflowNoteType.SINGLE_CHOICE,
        WorkflowNoteType.MULTI_CHOICE,
        WorkflowNoteType.ANSWER,
        WorkflowNoteType.SIGNEE_NAME,
        WorkflowNoteType.ID_CHECKED,
        WorkflowNoteType.MESSAGE_FOR_DRIVER,
        WorkflowNoteType.DOB,
        WorkflowNoteType.RECEIPT_NOTE,
        WorkflowNoteType.RELEASE_CODE -> true

        // Not only TEXT: any of these types with both identifiers blank makes isLegacy true.
        WorkflowNoteType.TEXT,
        WorkflowNoteType.SIGNATURE,
        WorkflowNoteType.PHOTO,
        WorkflowNoteType.VIDEO,
        WorkflowNoteType.VOICE,
        WorkflowNoteType.PRINT_INVOICE -> false
    }

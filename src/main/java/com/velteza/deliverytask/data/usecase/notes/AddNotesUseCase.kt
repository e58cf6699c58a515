/*
 * Builds a draft note for a route stop from workflow input and stores it. Unless multipleAdd is
 * set, it replaces earlier drafts of the same note type. invoke loads the stop's existing drafts
 * and looks for one of that type that already has a server id. It then deletes the other drafts of
 * that type. Finally it either updates the found note in place, so it keeps its server identity,
 * or saves the new draft. The lookup has to run before cleanup so that its dbId can be spared from
 * deletion.
 */
package com.velteza.deliverytask.data.usecase.notes

import android.content.Context
import com.velteza.deliverytask.R
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.api.repository.NotesRepository
import com.velteza.deliverytask.data.utils.getUtcTimeInSeconds
import com.velteza.alvevik.core.utils.ApplicationUtils
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import java.io.File
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class AddNotesUseCase @Inject constructor(
    private val notesRepository: NotesRepository,
    @ApplicationContext private val context: Context
) {
    /**
     * Deletes each existing draft of the same note type unless its dbId equals preserveDbId. When
     * preserveDbId is null, no draft with a non-null dbId is spared.
     */
    private suspend fun cleanupConflictingNotes(
        draftNote: DraftNote,
        existingNotes: List<DraftNote>,
        preserveDbId: Long?,
        allowMultipleNotesPerType: Boolean
    ) {
        // In multiple-add mode nothing is deleted, so drafts of one type build up.
        if (allowMultipleNotesPerType) return
        val noteTypeCleanup = existingNotes.filter {
            it.dbId != preserveDbId &&
                it.workflowNoteType == draftNote.workflowNoteType
        }
        noteTypeCleanup.forEach { staleNote ->
            notesRepository.deleteNote(staleNote)
        }
    }

    /**
     * Picks the first same-type draft that has a serverNoteId, so the new content can reuse that
     * server record. Returns null in multiple-add mode, so each add is saved as a separate draft.
     */
    private fun findExistingServerNote(
        draftNote: DraftNote,
        existingNotes: List<DraftNote>,
        allowMultipleNotesPerType: Boolean
    ): DraftNote? {
        if (allowMultipleNotesPerType) return null
        return existingNotes.firstOrNull {
            it.workflowNoteType == draftNote.workflowNoteType &&
                it.serverNoteId != null
        }
    }

    private suspend fun upsertDraftNotePreservingServerIds(
        draftNote: DraftNote,
        existingServerNote: DraftNote?
    ) {
        // Writing under the found note's dbId and server ids keeps the edit linked to the existing
        // server note. PENDING status and an empty lastSyncError queue it for another sync with
        // the new timestamp.
        if (existingServerNote != null) {
            notesRepository.updateNote(
                draftNote.copy(
                    dbId = existingServerNote.dbId,
                    serverNoteId = existingServerNote.serverNoteId,
                    serverNoteUuid = existingServerNote.serverNoteUuid,
                    syncStatus = NoteSyncStatus.PENDING,
                    lastSyncError = "",
                    utcTime = draftNote.utcTime
                )
            )
        } else {
            notesRepository.saveDraftNote(draftNote)
        }
    }

    /**
     * The defaults let text-only callers leave out file, answers and rawContent. With multipleAdd
     * false, the note replaces earlier drafts of its type.
     */
    suspend operator fun invoke(
        workflowNoteType: WorkflowNoteType,
        routeId: String,
        addressId: Long,
        strNoteContents: String,
        file: File? = null,
        customNoteAnswers: Map<Long, String> = emptyMap(),
        deviceLat: Double,
        deviceLng: Double,
        rawContent: String = "",
        displayText: String,
        workflowGuid: String,
        actionUuid: String,
        noteCompletionType: TaskCompletionType,
        multipleAdd: Boolean = false
    ) {
        // A blank TEXT note returns before any repository call, so existing drafts are left
        // untouched. Other note types may have blank contents.
        if (workflowNoteType == WorkflowNoteType.TEXT && strNoteContents.isBlank()) {
            return
        }
        var pendingText = strNoteContents
        // Fail reasons and release codes get a localized prefix and a colon, so contents "42"
        // become the prefix followed by ":42".
        if (workflowNoteType == WorkflowNoteType.FAIL_REASON) {
            pendingText = "${context.getString(R.string.exception_code_prefix)}:$strNoteContents"
        } else if (workflowNoteType == WorkflowNoteType.RELEASE_CODE) {
            pendingText = "${context.getString(R.string.driver_release_code_prefix)}:$strNoteContents"
        }
        // Speed and altitude are fixed at zero and destinationUuid is left empty. A null file
        // becomes an empty path, and the device type depends on whether the context is reported as
        // a tablet.
        val draftNote = DraftNote(
            workflowNoteType = workflowNoteType,
            routeId = routeId,
            destinationId = addressId,
            strNoteContents = pendingText,
            strUpdateType = "other",
            file = file?.absolutePath ?: "",
            utcTime = getUtcTimeInSeconds(),
            displayText = displayText,
            workflowGuid = workflowGuid,
            actionUuid = actionUuid,
            noteCompletionType = noteCompletionType,
            deviceType = if (ApplicationUtils.isTablet(context)) "android_tablet" else "android_phone",
            customNoteAnswers = customNoteAnswers,
            destinationUuid = "",
            devLat = deviceLat,
            devLng = deviceLng,
            remoteSpeed = 0,
            remoteAltitude = 0,
            rawContent = rawContent
        )
        // Drafts are read once, before any deletion, so the lookup and the cleanup work on the
        // same list.
        val existingDraftNotes = notesRepository.getDraftNotes(routeId, addressId)
        val existingServerNote = findExistingServerNote(
            draftNote = draftNote,
            existingNotes = existingDraftNotes,
            allowMultipleNotesPerType = multipleAdd
        )
        // Sparing the server-linked note's dbId keeps its row alive, so the update that follows
        // can overwrite it instead of it being deleted by cleanup.
        val preserveDbId = existingServerNote?.dbId
        cleanupConflictingNotes(
            draftNote = draftNote,
            existingNotes = existingDraftNotes,
            preserveDbId = preserveDbId,
            allowMultipleNotesPerType = multipleAdd
        )
        upsertDraftNotePreservingServerIds(
            draftNote = draftNote,
            existingServerNote = existingServerNote
        )
    }
}

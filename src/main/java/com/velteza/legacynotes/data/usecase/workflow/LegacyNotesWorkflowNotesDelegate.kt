/*
 * Maps workflow note operations onto legacy notes for a route and address. effectiveDisplayText
 * replaces the display text of six note types with fixed keys. getNoteInitialValue, removeNote and
 * saveNote all pass through it, so reads, deletes and updates agree on the stored text. The
 * fail-reason and release-code getters find the note by type instead. They compare the code before
 * ':' in its contents with the reasons of the first matching workflow action. saveNote only
 * updates an existing note found by actionUuid and never creates one.
 */
package com.velteza.legacynotes.data.usecase.workflow

import javax.inject.Inject
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.api.repository.LegacyNotesRepository
import com.velteza.legacynotes.data.usecase.notes.RemoveLegacyNoteUseCase
import com.velteza.legacynotes.data.usecase.notes.UpdateLegacyNoteUseCase
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction
import delivery.model.DeliveryFailReason
import delivery.model.DeliveryReleaseCode
import delivery.model.DestinationWorkflow
import workflow.WorkflowNoteService

internal class LegacyNotesWorkflowNotesDelegate @Inject constructor(
    private val legacyNotesRepository: LegacyNotesRepository,
    private val updateLegacyNoteUseCase: UpdateLegacyNoteUseCase,
    private val removeLegacyNoteUseCase: RemoveLegacyNoteUseCase,
) : WorkflowNoteService {
    // Legacy notes of these types are stored under fixed display texts
    private fun effectiveDisplayText(noteType: WorkflowNoteType, passedDisplayText: String): String {
        // Every other note type keeps the caller's display text unchanged.
        return when (noteType) {
            WorkflowNoteType.SIGNEE_NAME -> "DeliverySignatureName"
            WorkflowNoteType.ID_CHECKED -> "IDVerified"
            WorkflowNoteType.MESSAGE_FOR_DRIVER -> "DriverPODMessageRead"
            WorkflowNoteType.DOB -> "DOB"
            WorkflowNoteType.FAIL_REASON -> "ExceptionCode"
            WorkflowNoteType.RELEASE_CODE -> "DriverReleaseCode"
            else -> passedDisplayText
        }
    }

    override suspend fun getNoteInitialValue(
        routeId: String,
        addressId: Long,
        noteType: WorkflowNoteType,
        displayText: String
    ): String {
        // The parameter is shadowed so the lookup uses the mapped key; for example, a DOB note
        // passed as "Birth date" is searched for as "DOB".
        val displayText = effectiveDisplayText(noteType, displayText)
        // The first note with that text wins. A missing note or null contents both give an empty
        // value.
        return legacyNotesRepository.getNotes(routeId, addressId).find {
            it.displayText == displayText
        }?.strNoteContents.orEmpty()
    }

    override suspend fun getSelectedFailReason(
        routeId: String,
        addressId: Long,
        workflow: DestinationWorkflow,
    ): DeliveryFailReason? {
        val notes = legacyNotesRepository.getNotes(routeId, addressId)
        // Only the first fail-reason note is used, and its display text is ignored.
        val failReasonNote = notes.find { it.noteType == WorkflowNoteType.FAIL_REASON } ?: return null
        // Only fail actions are searched, and the first FailReason action among them supplies the
        // reasons.
        val failReasonAction = workflow.failActions.filterIsInstance<DeliveryAction.FailReason>().firstOrNull() ?: return null

        // The note contents start with the reason code, followed by ':'
        return failReasonAction.reasons.find { it.code == failReasonNote.strNoteContents?.substringBefore(":") }
    }

    override suspend fun getSelectedReleaseCode(
        routeId: String,
        addressId: Long,
        workflow: DestinationWorkflow,
    ): DeliveryReleaseCode? {
        val notes = legacyNotesRepository.getNotes(routeId, addressId)
        val releaseCodeNote = notes.find { it.noteType == WorkflowNoteType.RELEASE_CODE } ?: return null
        // Done actions are checked before fail actions, so a ReleaseCode action in doneActions
        // takes precedence.
        val releaseCodeAction = (workflow.doneActions + workflow.failActions).filterIsInstance<DeliveryAction.ReleaseCode>().firstOrNull() ?: return null

        // Contents "R12:Refused" give code "R12". Contents without ':' are compared whole, and
        // null contents match no reason.
        return releaseCodeAction.reasons.find { it.code == releaseCodeNote.strNoteContents?.substringBefore(":") }
    }

    override suspend fun removeNote(
        routeId: String,
        addressId: Long,
        noteType: WorkflowNoteType,
        displayText: String,
        completionType: TaskCompletionType
    ) {
        // The mapped key lets a note stored as, for example, "DriverReleaseCode" be deleted
        // whatever text the caller passes. Completion type is always UNKNOWN.
        removeLegacyNoteUseCase.deleteNoteByDisplayText(
            effectiveDisplayText(noteType, displayText),
            noteType,
            routeId,
            addressId,
            NoteCompletionType.UNKNOWN
        )
    }

    override suspend fun saveNote(
        routeId: String,
        addressId: Long,
        workflowGuid: String,
        actionUuid: String,
        completionType: TaskCompletionType,
        multipleAdd: Boolean,
        displayText: String,
        noteType: WorkflowNoteType,
        strNoteContents: String,
        rawContent: String,
        deviceLat: Double,
        deviceLng: Double
    ) {
        // The note is found by actionUuid rather than by display text, so saving also rewrites its
        // display text to the mapped key.
        val note = legacyNotesRepository.getNotes(routeId, addressId).find { it.actionUuid == actionUuid } ?: return

        // Only display text, contents and rawContent change, and the workflow, completion and
        // location arguments are not stored.
        updateLegacyNoteUseCase.invoke(note.copy(
            displayText = effectiveDisplayText(noteType, displayText),
            strNoteContents = strNoteContents,
            rawContent = rawContent
        ))
    }
}

/*
 * Implements WorkflowNoteService by forwarding every call to one of three injected note use cases,
 * holding no state of its own. Reads of a note's initial value and of the selected fail reason or
 * release code go to CheckNotesUseCase, deletion goes to RemoveNoteUseCase, and saving goes to
 * AddNotesUseCase through the imported saveNote extension. Across all calls the service's
 * addressId is handed on as the use cases' destinationId, so callers work in addresses while the
 * note layer works in destinations. Any ordering or validation rules live in those use cases, not
 * here.
 */
package com.velteza.deliverytask.data.usecase.workflow

import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase
import com.velteza.deliverytask.data.usecase.notes.CheckNotesUseCase
import com.velteza.deliverytask.data.usecase.notes.NoteSaveContext
import com.velteza.deliverytask.data.usecase.notes.RemoveNoteUseCase
import com.velteza.deliverytask.data.usecase.notes.saveNote
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryFailReason
import delivery.model.DeliveryReleaseCode
import delivery.model.DestinationWorkflow
import workflow.WorkflowNoteService
import javax.inject.Inject

class DeliveryTaskWorkflowNotesDelegate @Inject constructor(
    private val addNotesUseCase: AddNotesUseCase,
    private val removeNoteUseCase: RemoveNoteUseCase,
    private val checkNotesUseCase: CheckNotesUseCase,
) : WorkflowNoteService {

    /**
     * Returns whatever text CheckNotesUseCase holds for this route, destination, note type and
     * display text, so a form field can be prefilled with a previously saved value.
     */
    override suspend fun getNoteInitialValue(
        routeId: String,
        addressId: Long,
        noteType: WorkflowNoteType,
        displayText: String
    ): String = checkNotesUseCase.getNoteValue(
        routeId = routeId,
        destinationId = addressId,
        workflowNoteType = noteType,
        displayText = displayText,
        )

    override suspend fun getSelectedFailReason(
        routeId: String,
        addressId: Long,
        workflow: DestinationWorkflow
    ): DeliveryFailReason? = checkNotesUseCase.getSelectedFailReason(routeId, addressId, workflow)

    override suspend fun getSelectedReleaseCode(
        routeId: String,
        addressId: Long,
        workflow: DestinationWorkflow
    ): DeliveryReleaseCode? = checkNotesUseCase.getSelectedReleaseCode(routeId, addressId, workflow)

    override suspend fun removeNote(
        routeId: String,
        addressId: Long,
        noteType: WorkflowNoteType,
        displayText: String,
        completionType: TaskCompletionType
    ) {
        // Deletion is keyed by display text together with note type, route, destination and
        // completion type, so all five must match what was used when the note was saved.
        removeNoteUseCase.deleteNoteByDisplayText(
            displayText = displayText,
            workflowNoteType = noteType,
            routeId = routeId,
            destinationId = addressId,
            taskCompletionType = completionType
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
        // Route, device location, workflow and action identifiers, completion type and the
        // multipleAdd flag are bundled into one NoteSaveContext, while the note's display text,
        // type and both content forms travel as separate arguments.
        addNotesUseCase.saveNote(
            context = NoteSaveContext(
                routeId = routeId,
                addressId = addressId,
                deviceLat = deviceLat,
                deviceLng = deviceLng,
                workflowGuid = workflowGuid,
                actionUuid = actionUuid,
                noteCompletionType = completionType,
                multipleAdd = multipleAdd,
            ),
            displayText = displayText,
            workflowNoteType = noteType,
            strNoteContents = strNoteContents,
            rawContent = rawContent
        )
    }
}

/*
 * Declares suspend operations on workflow notes for one address of a route: reading a note's
 * starting value and the selected fail reason or release code, and saving or removing a note.
 * Every call is keyed by routeId and addressId, and a note is picked out by its type and display
 * text.
 */
package workflow

import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryFailReason
import delivery.model.DeliveryReleaseCode
import delivery.model.DestinationWorkflow

interface WorkflowNoteService {

    /**
     * The result is a non-null String, so implementations must return some value even when no note
     * is stored.
     */
    suspend fun getNoteInitialValue(
        routeId: String,
        addressId: Long,
        noteType: WorkflowNoteType,
        displayText: String
    ): String

    /**
     * The result is nullable, so callers must handle the case where no fail reason is returned.
     */
    suspend fun getSelectedFailReason(
        routeId: String,
        addressId: Long,
        workflow: DestinationWorkflow
    ): DeliveryFailReason?

    suspend fun getSelectedReleaseCode(
        routeId: String,
        addressId: Long,
        workflow: DestinationWorkflow
    ): DeliveryReleaseCode?

    suspend fun saveNote(
        routeId: String,
        addressId: Long,
        workflowGuid: String,
        actionUuid: String,
        completionType: TaskCompletionType,
        multipleAdd: Boolean,
        displayText: String,
        noteType: WorkflowNoteType,
        strNoteContents: String,
        rawContent: String = "",
        deviceLat: Double = 0.0,
        deviceLng: Double = 0.0
    )

    /**
     * Takes no workflowGuid or actionUuid, so the note is found by route, address, note type,
     * display text and completion type alone.
     */
    suspend fun removeNote(
        routeId: String,
        addressId: Long,
        noteType: WorkflowNoteType,
        displayText: String,
        completionType: TaskCompletionType
    )

}

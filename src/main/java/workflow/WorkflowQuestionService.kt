/*
 * Declares suspend operations for question-form notes on one route address: loading a form's
 * starting state and saving or removing answers.
 */
package workflow

import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction

interface WorkflowQuestionService {

    /**
     * Takes a form and returns a form of the same type, so callers replace their copy with the
     * result.
     */
    suspend fun getInitialQuestionForm(
        routeId: String,
        addressId: Long,
        form: DeliveryAction.QuestionForm
    ): DeliveryAction.QuestionForm

    /**
     * Unlike the WorkflowNoteService version, this has no rawContent parameter and requires device
     * coordinates.
     */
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
        deviceLat: Double,
        deviceLng: Double
    )

    /**
     * Same parameters as note removal in WorkflowNoteService.
     */
    suspend fun removeNote(
        routeId: String,
        addressId: Long,
        noteType: WorkflowNoteType,
        displayText: String,
        completionType: TaskCompletionType
    )
}

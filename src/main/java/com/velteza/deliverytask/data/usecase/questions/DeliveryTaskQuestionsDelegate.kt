/*
 * Implements WorkflowQuestionService by handing each override shown here to one of three injected
 * note use cases. Along the way it renames addressId to destinationId. For saving, it packs the
 * route, device location and workflow identifiers into a NoteSaveContext. Loading a form's saved
 * state goes through UpdateQuestionFormFromNotesUseCase, removal through RemoveNoteUseCase, and
 * saving through the saveNote extension on AddNotesUseCase. The delegate keeps no state of its
 * own, so calls can come in any order.
 */
package com.velteza.deliverytask.data.usecase.questions

import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase
import com.velteza.deliverytask.data.usecase.notes.NoteSaveContext
import com.velteza.deliverytask.data.usecase.notes.RemoveNoteUseCase
import com.velteza.deliverytask.data.usecase.notes.saveNote
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction
import workflow.WorkflowQuestionService
import javax.inject.Inject

class DeliveryTaskQuestionsDelegate @Inject constructor(
    private val updateQuestionFormFromNotesUseCase: UpdateQuestionFormFromNotesUseCase,
    private val addNotesUseCase: AddNotesUseCase,
    private val removeNoteUseCase: RemoveNoteUseCase,
) : WorkflowQuestionService {
    /**
     * Returns the form with any answer already saved as a note for this route and address applied
     * to it. If no matching note exists, or that note cannot be parsed, the form comes back
     * exactly as passed in.
     */
    override suspend fun getInitialQuestionForm(
        routeId: String,
        addressId: Long,
        form: DeliveryAction.QuestionForm,
    ): DeliveryAction.QuestionForm =
        updateQuestionFormFromNotesUseCase(
            questionForm = form,
            routeId = routeId,
            destinationId = addressId,
        )

    /**
     * The note to delete is matched by its display text together with note type, route,
     * destination and completion type. The result is whatever deleteNoteByDisplayText returns.
     */
    override suspend fun removeNote(
        routeId: String,
        addressId: Long,
        noteType: WorkflowNoteType,
        displayText: String,
        completionType: TaskCompletionType,
    ) = removeNoteUseCase.deleteNoteByDisplayText(
        displayText = displayText,
        workflowNoteType = noteType,
        routeId = routeId,
        destinationId = addressId,
        taskCompletionType = completionType,
    )

    /**
     * Only the route, location, workflow ids, completion type and multipleAdd flag go into
     * NoteSaveContext. Display text, note type and note contents are passed to saveNote as
     * separate arguments.
     */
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
        deviceLat: Double,
        deviceLng: Double,
    ) = addNotesUseCase.saveNote(
        NoteSaveContext(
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
    )

}

/*
 * Links workflow question forms to legacy notes stored per route and address.
 * getInitialQuestionForm and saveNote both find the note whose actionUuid matches the form or
 * action. getInitialQuestionForm parses that note's JSON contents with Gson and marks the form's
 * answers whose titles appear among the saved values. saveNote only updates a note that already
 * exists, while removeNote deletes a note by its display text.
 */
package com.velteza.legacynotes.data.usecase.workflow

import javax.inject.Inject
import app.questions.NoteContent
import com.google.gson.Gson
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.api.repository.LegacyNotesRepository
import com.velteza.legacynotes.data.usecase.notes.RemoveLegacyNoteUseCase
import com.velteza.legacynotes.data.usecase.notes.UpdateLegacyNoteUseCase
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction.QuestionForm
import workflow.WorkflowQuestionService

internal class LegacyNotesQuestionsDelegate @Inject constructor(
    private val legacyNotesRepository: LegacyNotesRepository,
    private val updateLegacyNoteUseCase: UpdateLegacyNoteUseCase,
    private val removeLegacyNoteUseCase: RemoveLegacyNoteUseCase,
) : WorkflowQuestionService {
    // Restores the answers previously saved in the legacy note for this question
    override suspend fun getInitialQuestionForm(
        routeId: String,
        addressId: Long,
        form: QuestionForm
    ): QuestionForm {
        // If several notes share the uuid, the first one in repository order is used.
        val note = legacyNotesRepository.getNotes(routeId, addressId)
            .find { it.actionUuid == form.uuid }

        if (note != null) {
            // JSON that is malformed or cannot be mapped is caught, so the form is returned
            // unchanged just as when no note exists.
            val noteContent = try {
                Gson().fromJson(note.strNoteContents, NoteContent::class.java)
            } catch (_: Throwable) {
                null
            }

            if (noteContent != null) {
                // Null options, answers or values all become an empty set, and then every answer
                // ends up deselected.
                val selected = noteContent.options?.answers?.mapNotNull { it.value }?.toSet()
                    ?: emptySet()

                // Answers are matched by title; for example, saved values {"Yes"} against answers
                // "Yes" and "No" select only "Yes".
                val answers = form.question.answers.map {
                    it.copy(selected = it.title in selected)
                }

                val textAnswer = when (form.question.type) {
                    // A text question shows the first saved value in insertion order, or nothing
                    // if no value was saved.
                    QuestionForm.QuestionType.TEXT -> selected.firstOrNull().orEmpty()
                    else -> form.question.textAnswer
                }

                return form.copy(question = form.question.copy(answers = answers, textAnswer = textAnswer))
            }
        }

        return form
    }

    override suspend fun removeNote(
        routeId: String,
        addressId: Long,
        noteType: WorkflowNoteType,
        displayText: String,
        completionType: TaskCompletionType
    ) {
        // The caller's completionType is not passed on; UNKNOWN is always sent.
        removeLegacyNoteUseCase.deleteNoteByDisplayText(
            displayText,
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
        deviceLat: Double,
        deviceLng: Double
    ) {
        // No note is created here: if no note has this actionUuid, the save is silently dropped,
        // and only the display text and contents are changed.
        val note = legacyNotesRepository.getNotes(routeId, addressId).find { it.actionUuid == actionUuid } ?: return

        updateLegacyNoteUseCase.invoke(note.copy(
            displayText = displayText,
            strNoteContents = strNoteContents,
        ))
    }
}

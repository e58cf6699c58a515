/*
 * Restores a delivery question form's previously saved answer from the notes stored for the same
 * route and destination. It takes the first note whose display text and note type match the form
 * and parses its JSON into NoteContent with Gson. It then copies either a text answer or
 * per-answer selection flags back into a copy of the form. A missing note or any exception while
 * parsing or copying returns the original form.
 */
package com.velteza.deliverytask.data.usecase.questions

import com.google.gson.Gson
import com.velteza.deliverytask.api.repository.NotesRepository
import com.velteza.deliverytask.data.utils.toNoteType
import delivery.model.DeliveryAction
import app.questions.NoteContent
import app.questions.NoteOptions
import javax.inject.Inject

class UpdateQuestionFormFromNotesUseCase @Inject constructor(
    private val notesRepository: NotesRepository,
) {
    suspend operator fun invoke(
        questionForm: DeliveryAction.QuestionForm,
        routeId: String,
        destinationId: Long,
    ): DeliveryAction.QuestionForm {
        // Only the first matching note counts. When the query returns nothing, the early return
        // hands back the untouched form.
        val note =
            notesRepository
                .findNote(
                    displayText = questionForm.displayName,
                    noteType = questionForm.question.type.toNoteType(),
                    routeId = routeId,
                    destinationId = destinationId,
                ).firstOrNull()
                ?: return questionForm

        return try {
            // rawContent is used unless it is null or blank, in which case strNoteContents is
            // parsed instead. Malformed JSON throws, and the catch below then returns the form
            // unchanged.
            val noteContent =
                Gson().fromJson(
                    note.rawContent?.takeIf { it.isNotBlank() } ?: note.strNoteContents,
                    NoteContent::class.java,
                )
            // Notes without options carry the question fields at the top level
            val options =
                noteContent.options
                    ?: NoteOptions(
                        questionContent = noteContent.questionContent,
                        inputType = noteContent.inputType,
                        answers = noteContent.answers.orEmpty(),
                    )

            // For text questions the first saved answer's value becomes textAnswer. If there is no
            // first answer, or its value is null, the form is returned as it was.
            if (questionForm.question.type == DeliveryAction.QuestionForm.QuestionType.TEXT) {
                val textAnswer = options.answers.firstOrNull()?.value
                textAnswer?.let {
                    questionForm.copy(question = questionForm.question.copy(textAnswer = it))
                } ?: questionForm
            } else {
                // For other question types every predefined answer is marked selected exactly when
                // its title equals a saved value, so earlier selections not in the note are
                // cleared. For example, saved values [Yes] against answers Yes and No give Yes
                // selected and No unselected.
                val answers = options.answers.mapNotNull { it.value }
                questionForm.copy(
                    question =
                        questionForm.question.copy(
                            answers =
                                questionForm.question.answers.map { answer ->
                                    answer.copy(selected = answers.contains(answer.title))
                                },
                        ),
                )
            }
        } catch (_: Exception) {
            // Catching every Exception means a corrupt or unexpected note still lets the question
            // show, just without a restored answer.
            questionForm
        }
    }
}

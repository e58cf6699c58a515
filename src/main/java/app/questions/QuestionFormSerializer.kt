/*
 * Turns a delivery question form into a Gson JSON string wrapped in a Result. Answers come from
 * the typed text or from the selected choices.
 */
package app.questions

import com.google.gson.Gson
import delivery.model.DeliveryAction

class QuestionFormSerializer {
    fun serialize(questionForm: DeliveryAction.QuestionForm): Result<String> {
        // A text question always yields exactly one answer. When textAnswer is null, Gson omits
        // the value, so that answer becomes an empty object.
        val answers = if (questionForm.question.type == DeliveryAction.QuestionForm.QuestionType.TEXT) {
            listOf(NoteAnswer(value = questionForm.question.textAnswer))
        } else {
            // Only selected choices are kept, in their original order. For example, A selected, B
            // not, C selected gives answers A and C. No selection gives an empty list.
            questionForm.question.answers.mapNotNull {
                if (it.selected) {
                    NoteAnswer(value = it.title)
                } else {
                    null
                }
            }
        }
        val content = NoteContent(
            questionTitle = questionForm.displayName,
            required = questionForm.mandatory,
            options = NoteOptions(
                questionContent = questionForm.question.title,
                inputType = questionForm.question.type.label,
                answers = answers,
            ),
        )
        // Any exception from Gson is returned as a failure rather than thrown.
        return try {
            Result.success(Gson().toJson(content))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}

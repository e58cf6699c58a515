/*
 * Maps each question type to the note type used when saving or removing answers; TEXT becomes
 * ANSWER. The when is exhaustive, so a new QuestionType fails to compile until mapped.
 */
package app.workflow.question

import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction.QuestionForm.QuestionType

fun QuestionType.toWorkflowNoteType() = mapQuestionType(this)

private fun mapQuestionType(type: QuestionType): WorkflowNoteType = when (type) {
    QuestionType.TEXT -> WorkflowNoteType.ANSWER
    QuestionType.MULTI_CHOICE -> WorkflowNoteType.MULTI_CHOICE
    QuestionType.SINGLE_CHOICE -> WorkflowNoteType.SINGLE_CHOICE
}

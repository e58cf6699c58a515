package app.workflow.question

import com.velteza.alvevik.core.mvi.UiAction
import delivery.model.DeliveryAction.QuestionForm.Answer

/**
 * What the question screen asks of its view model.
 */
sealed interface QuestionAction : UiAction {

    /** Select or clear an answer option (choice questions). */
    data class ToggleOption(val option: Answer) : QuestionAction

    /** The typed answer changed (text questions). */
    data class SetAnswer(val text: String) : QuestionAction

    /** Save the answer and close. */
    data object Done : QuestionAction
}

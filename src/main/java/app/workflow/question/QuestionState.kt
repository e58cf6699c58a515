/*
 * Holds the form being edited and whether Done is enabled.
 */
package app.workflow.question

import com.velteza.alvevik.core.mvi.UiState
import delivery.model.DeliveryAction.QuestionForm

data class QuestionState(
    val questionForm: QuestionForm,
    val doneEnabled: Boolean
) : UiState

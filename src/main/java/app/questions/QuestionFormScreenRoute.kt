/*
 * Navigation route for the question form, stored with kotlinx.serialization under a fixed serial
 * name. The form itself travels as a JSON string under the "questionForm" key.
 */
package app.questions

import com.velteza.workflow.api.model.TaskCompletionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velteza.workflow.presentation.questions.QuestionFormScreenRoute")
internal data class QuestionFormScreenRoute(
    @SerialName("questionForm")
    val questionFormJson: String,
    val taskCompletionType: TaskCompletionType,
    val routeId: String,
)

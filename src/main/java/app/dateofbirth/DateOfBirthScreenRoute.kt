package app.dateofbirth

import com.velteza.workflow.api.model.TaskCompletionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Route to a Date of Birth screen, uses navigation arguments.
 */
@Serializable
@SerialName("com.velteza.workflow.presentation.dateofbirth.DateOfBirthScreenRoute")
data class DateOfBirthScreenRoute(
    val header: String,
    @SerialName("min_age") val minAge: Int,
    val taskCompletionType: TaskCompletionType,
    @SerialName("actionUuid") val initialValue: String = "",
    val routeId: String = "",
)

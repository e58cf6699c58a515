package delivery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Delivery release code; `selected` marks the chosen one.
 */
@Serializable
@SerialName("com.velteza.workflow.api.model.DeliveryReleaseCode")
data class DeliveryReleaseCode(
    val text: String,
    val code: String,
    val selected: Boolean = false
)

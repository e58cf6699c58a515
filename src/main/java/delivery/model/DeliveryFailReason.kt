/*
 * Serializable fail reason pairing display text with a code and a selected flag.
 */
package delivery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velteza.workflow.api.model.DeliveryFailReason")
data class DeliveryFailReason(
    val text: String,
    val code: String,
    val selected: Boolean = false
)

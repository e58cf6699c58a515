/*
 * Describes a destination's workflow and its done and fail action lists, converting to and from
 * JSON with kotlinx's default Json instance. Decoding failures fall back to one shared
 * placeholder.
 */
package delivery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Workflow of a destination with the actions offered when it is done or failed.
 */
@Serializable
@SerialName("com.velteza.workflow.api.model.DestinationWorkflow")
data class DestinationWorkflow(
    val id: String,
    val idName: String,
    val displayName: String,
    val workflowGuid: String,
    val doneActions: List<DeliveryAction>,
    val failActions: List<DeliveryAction>
) {
    companion object {
        /**
         * Shared placeholder with id "-1" and no actions; every empty() call returns this same
         * instance.
         */
        private val EMPTY = DestinationWorkflow(
            "-1",
            "NO_NAME",
            "",
            "",
            emptyList<DeliveryAction>(),
            emptyList<DeliveryAction>()
        )

        fun fromJson(json: String): DestinationWorkflow {
            return try {
                Json.Default.decodeFromString(serializer(), json)
            } catch (e: Exception) {
                // Any decoding exception yields the placeholder, so callers cannot tell malformed
                // JSON from an empty workflow.
                empty()
            }
        }

        fun empty(): DestinationWorkflow {
            return EMPTY
        }
    }

    /**
     * Encodes this workflow as JSON.
     */
    fun toJson(): String {
        return Json.Default.encodeToString(serializer(), this)
    }

    fun hasFailAction(): Boolean {
        return this.doneActions.any { it is DeliveryAction.ErpDelivery }
    }
}

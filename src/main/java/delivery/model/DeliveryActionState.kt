package delivery.model

/**
 * Default for payloadCount, so a fresh state starts with no collected payload.
 */
private const val ZERO = 0

/**
 * Aggregate state for a single delivery action.
 * It keeps the action definition, the completion state and any data the action may already have collected.
 */
data class DeliveryActionState(
    val action: DeliveryAction,
    val mandatory: Boolean = action.mandatory,
    val completed: Boolean = false,
    val payloadCount: Int = ZERO,
    val payloadString: String = "",
    val chosenValue: String = ""
)

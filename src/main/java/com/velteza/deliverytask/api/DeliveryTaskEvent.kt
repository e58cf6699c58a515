package com.velteza.deliverytask.api

import delivery.model.DeliveryActionState

/**
 * A click on an action of the delivery task block, offered to the host before the block handles
 * it: [Added] for the add button of an action, [Changed] for a click on the action itself.
 */
sealed class DeliveryTaskEvent {
    abstract val action: DeliveryActionState

    data class Added(override val action: DeliveryActionState) : DeliveryTaskEvent()

    data class Changed(override val action: DeliveryActionState) : DeliveryTaskEvent()
}

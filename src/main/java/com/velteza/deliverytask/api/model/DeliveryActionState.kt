/*
 * Tracks one delivery action's progress; mandatory defaults from action.isMandatory(), and the
 * other fields start at false, 0 or empty.
 */
package com.velteza.deliverytask.api.model

import delivery.model.DeliveryAction

data class DeliveryActionState(
    val action: DeliveryAction,
    val mandatory: Boolean = action.isMandatory(),
    val completed: Boolean = false,
    val payloadCount: Int = 0,
    val payloadString: String = "",
    val chosenValue: String = ""
)

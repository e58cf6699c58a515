/*
 * Builds the list of fail reasons a destination workflow offers, flagging the one the caller
 * already chose.
 */
package com.velteza.deliverytask.data.usecase.workflow

import delivery.model.DeliveryAction
import delivery.model.DeliveryFailReason
import delivery.model.DestinationWorkflow
import kotlin.Result
import javax.inject.Inject

class GetFailReasonsUseCase @Inject constructor() {

    suspend operator fun invoke(
        workFlow: DestinationWorkflow,
        selected: DeliveryFailReason? = null,
    ): Result<List<DeliveryFailReason>> {
        // Only the first FailReason among failActions is read, and a workflow without one yields
        // an empty list. An entry is flagged when its code equals the selected code; with no
        // selection, none is flagged unless its own code is null.
        val reasons = workFlow.failActions
            .filterIsInstance<DeliveryAction.FailReason>()
            .firstOrNull()
            ?.reasons
            ?.map {
                DeliveryFailReason(
                    text = it.text,
                    code = it.code,
                    selected = selected?.code == it.code,
                )
            } ?: emptyList()
        // Never returns a failure; an empty list is the only sign that no reasons exist.
        return Result.success(reasons)
    }

}

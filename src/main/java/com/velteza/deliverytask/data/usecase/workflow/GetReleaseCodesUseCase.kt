/*
 * Builds the list of release codes a destination workflow offers, flagging the one the caller
 * already chose.
 */
package com.velteza.deliverytask.data.usecase.workflow

import delivery.model.DeliveryAction
import delivery.model.DeliveryReleaseCode
import delivery.model.DestinationWorkflow
import kotlin.Result
import javax.inject.Inject

class GetReleaseCodesUseCase @Inject constructor() {

    suspend operator fun invoke(
        workFlow: DestinationWorkflow,
        selected: DeliveryReleaseCode? = null,
    ): Result<List<DeliveryReleaseCode>> {
        // Done actions come first in the combined list, so a ReleaseCode in doneActions wins over
        // one in failActions, because only the first match is used below.
        val actions = workFlow.doneActions + workFlow.failActions
        val reasons = actions
            .filterIsInstance<DeliveryAction.ReleaseCode>()
            .firstOrNull()
            ?.reasons
            ?.map {
                DeliveryReleaseCode(
                    text = it.text,
                    code = it.code,
                    selected = selected?.code == it.code,
                )
            } ?: emptyList()
        // Never returns a failure; an empty list means neither action list has a ReleaseCode.
        return Result.success(reasons)
    }
}

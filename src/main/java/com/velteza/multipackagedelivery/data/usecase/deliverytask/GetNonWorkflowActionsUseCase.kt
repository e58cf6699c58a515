/*
 * Builds the extra delivery actions for a completed stop by looking up the destination's customer;
 * a cash-billed customer gets one Cash action, labelled from the customer or a fallback string.
 */
package com.velteza.multipackagedelivery.data.usecase.deliverytask

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.content.Context
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.api.model.BillingType
import com.velteza.multipackagedelivery.api.repository.CustomerRepo
import com.velteza.workflow.api.model.TaskCompletionType
import delivery.model.DeliveryAction

class GetNonWorkflowActionsUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val customerRepo: CustomerRepo
) {
    suspend operator fun invoke(
        destinationContactId: Long,
        noteCompletionType: TaskCompletionType
    ): List<DeliveryAction> {

        val actions = mutableListOf<DeliveryAction>()

        // Anything other than COMPLETED yields an empty list without querying the repository.
        if (noteCompletionType != TaskCompletionType.COMPLETED) {
            return actions
        }

        val customer = customerRepo
            .getCustomerByContactId(destinationContactId)
            .getOrNull()

        // A failed or empty customer lookup also gives an empty list rather than an error.
        if (customer == null) return actions

        if (customer.billingType == BillingType.CASH) {
            val cashAction = DeliveryAction.Cash(
                customer.billingTypeLabel.ifBlank {
                    // A blank customer label, including one of only whitespace, falls back to this
                    // localized resource.
                    context.getString(R.string.cash_on_delivery)
                },
                true,
                ""
            )
            actions.add(cashAction)
        }

        return actions
    }
}

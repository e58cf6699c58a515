/*
 * Decides whether a subscription check runs. It is true only when the user type is in
 * RMConstants.ACCOUNT_TYPES_FOR_CHECKING, the account is primary, the app flag is set, billing is
 * enabled and the disabled flag is false.
 */
package com.velteza.alvevik.billing

import com.velteza.alvevik.constants.RMConstants

internal object SubscriptionValidationGate {

    @JvmStatic
    fun shouldCheckSubscription(
            userType: Int,
            isPrimaryAccount: Boolean,
            isVelteZaApp: Boolean,
            isBillingEnabled: Boolean,
            isBillingDisabled: Boolean
    ): Boolean = userType.isSubscriptionAccountType() &&
            isPrimaryAccount &&
            isVelteZaApp &&
            isBillingEnabled &&
            !isBillingDisabled

    private fun Int.isSubscriptionAccountType(): Boolean =
            RMConstants.ACCOUNT_TYPES_FOR_CHECKING.any { it == this }
}

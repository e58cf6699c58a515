/*
 * Copies a subscription status into app-wide account state, but only when the status is reliable.
 * It sets a monthly flag and a yearly flag, then a Play-managed account type id, and in some cases
 * the stored account type in the "settingsUserAccount" preferences. SubscriptionAccountTypeMapper
 * supplies the type id. When the mapper returns null, the fallback id 30 is used instead.
 */
package com.velteza.alvevik.billing

import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.billing.subscription.SubscriptionStateStore
import com.velteza.alvevik.billing.subscription.SubscriptionsStatus
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Settings

class AccountUtilsSubscriptionStateStore : SubscriptionStateStore {
    override fun updateSubscriptionState(subscriptionsStatus: SubscriptionsStatus) {
        // An unreliable status returns before any write, so the flags and account types stored
        // earlier stay as they were.
        if (!subscriptionsStatus.isReliable) return
        // The monthly flag is true if any of the six monthly checks holds; the yearly flag below
        // uses five checks.
        AccountUtils.setMonthlySubscrActive(
            subscriptionsStatus.hasMonthly() ||
                subscriptionsStatus.hasMonthlyDoubled() ||
                subscriptionsStatus.hasLocalizedMonthly() ||
                subscriptionsStatus.hasBasicMonthly() ||
                subscriptionsStatus.hasEnhancedMonthly() ||
                subscriptionsStatus.hasMobileNavigationMonthly(),
        )
        AccountUtils.setYearlySubscrActive(
            subscriptionsStatus.hasYearly() ||
                subscriptionsStatus.hasBasicYearly() ||
                subscriptionsStatus.hasEnhancedYearly() ||
                subscriptionsStatus.hasMobileNavigationYearly() ||
                subscriptionsStatus.hasLocalizedYearly(),
        )
        val accountTypeId = SubscriptionAccountTypeMapper.accountTypeIdForStatus(subscriptionsStatus)
        val settings = Settings(RouteForMeApplication.getInstance(), "settingsUserAccount")
        accountTypeId?.let { typeId ->
            AccountUtils.setPlayManagedAccountTypeId(typeId)
            // A mapped id replaces the stored account type only when isServerAuthoritativePlan is
            // false for the current type; otherwise only the Play-managed id changes.
            if (!AccountUtils.isServerAuthoritativePlan(AccountUtils.getAccountTypeId())) {
                settings.putInt("keyUserAccountTypeId", typeId)
            }
        } ?: run {
            // No mapped subscription: fall back to account type 30.
            AccountUtils.setPlayManagedAccountTypeId(30)
            // With no mapped subscription, the Play-managed id becomes 30 in every case. The
            // stored type drops to 30 only if the current type is Play-managed.
            if (AccountUtils.isGooglePlayManagedAccountType(AccountUtils.getAccountTypeId())) {
                settings.putInt("keyUserAccountTypeId", 30)
            }
        }
    }
}

/*
 * Turns a subscription status, a subscription term string or a set of active product ids into a
 * numeric account type id. Each input is first resolved to a BillingSubscriptionPlan through
 * BillingSubscriptionPlanMapper, and the plan is then looked up in one fixed table.
 */
package com.velteza.alvevik.billing

import com.velteza.alvevik.billing.subscription.BillingSubscriptionPlan
import com.velteza.alvevik.billing.subscription.BillingSubscriptionPlanMapper
import com.velteza.alvevik.billing.subscription.SubscriptionsStatus

internal object SubscriptionAccountTypeMapper {

    @JvmStatic
    fun accountTypeIdForStatus(subscriptionsStatus: SubscriptionsStatus): Int? =
            accountTypeIdForPlan(BillingSubscriptionPlanMapper.planForStatus(subscriptionsStatus))

    @JvmStatic
    fun accountTypeIdForSubscriptionTerm(subscriptionTerm: String): Int? =
            accountTypeIdForPlan(BillingSubscriptionPlanMapper.planForSubscriptionTerm(subscriptionTerm))

    internal fun accountTypeIdForProductIds(activeProductIds: Set<String>): Int? =
            accountTypeIdForPlan(BillingSubscriptionPlanMapper.planForProductIds(activeProductIds))

    /**
     * Each monthly and yearly variant of a plan family has its own id. A null plan, or any plan
     * not listed here, yields null, so callers must handle a missing account type.
     */
    private fun accountTypeIdForPlan(plan: BillingSubscriptionPlan?): Int? =
            when (plan) {
                BillingSubscriptionPlan.MOBILE_UNLIMITED_MONTHLY -> 117
                BillingSubscriptionPlan.MOBILE_UNLIMITED_YEARLY -> 118
                BillingSubscriptionPlan.BASIC_MONTHLY -> 148
                BillingSubscriptionPlan.BASIC_YEARLY -> 149
                BillingSubscriptionPlan.ENHANCED_MONTHLY -> 144
                BillingSubscriptionPlan.ENHANCED_YEARLY -> 145
                BillingSubscriptionPlan.MOBILE_NAVIGATION_MONTHLY -> 131
                BillingSubscriptionPlan.MOBILE_NAVIGATION_YEARLY -> 132
                else -> null
            }
}

/*
 * Turns either a subscription term string or the active products of a SubscriptionsStatus into one
 * BillingSubscriptionPlan, or null when nothing matches. planForStatus converts the status checks
 * into product id strings and hands them to planForProductIds, so the status path and the id path
 * share one precedence order. planForSubscriptionTerm stands apart and matches whole term names
 * only. @JvmStatic lets Java callers invoke all three as static methods.
 */
package com.velteza.alvevik.billing.subscription

import com.velteza.alvevik.billing.BillingProductIds
import kotlin.jvm.JvmStatic

object BillingSubscriptionPlanMapper {

    /**
     * The match is exact and case-sensitive, so a null, lowercase or unlisted term such as
     * "android_monthly" returns null.
     */
    @JvmStatic
    fun planForSubscriptionTerm(subscriptionTerm: String?): BillingSubscriptionPlan? {
        return when (subscriptionTerm) {
            "ANDROID_MONTHLY" -> BillingSubscriptionPlan.MOBILE_UNLIMITED_MONTHLY
            "ANDROID_YEARLY" -> BillingSubscriptionPlan.MOBILE_UNLIMITED_YEARLY
            "ANDROID_BASIC_MONTHLY" -> BillingSubscriptionPlan.BASIC_MONTHLY
            "ANDROID_BASIC_YEARLY" -> BillingSubscriptionPlan.BASIC_YEARLY
            "ANDROID_ENHANCED_MONTHLY" -> BillingSubscriptionPlan.ENHANCED_MONTHLY
            "ANDROID_ENHANCED_YEARLY" -> BillingSubscriptionPlan.ENHANCED_YEARLY
            "ANDROID_MOBILE_NAVIGATION_MONTHLY" -> BillingSubscriptionPlan.MOBILE_NAVIGATION_MONTHLY
            "ANDROID_MOBILE_NAVIGATION_YEARLY" -> BillingSubscriptionPlan.MOBILE_NAVIGATION_YEARLY
            else -> null
        }
    }

    /**
     * Only the products these checks cover can influence the result; ids such as sub_pro_99 or
     * sub_team are never added here, so they never reach planForProductIds.
     */
    @JvmStatic
    fun planForStatus(subscriptionsStatus: SubscriptionsStatus): BillingSubscriptionPlan? {
        // Order in this set does not matter, because planForProductIds only tests membership.
        val activeProductIds = mutableSetOf<String>()
        if (subscriptionsStatus.hasBasicMonthly()) {
            activeProductIds.add("basic_monthly")
        }
        if (subscriptionsStatus.hasBasicYearly()) {
            activeProductIds.add("basic_yearly")
        }
        if (subscriptionsStatus.hasEnhancedMonthly()) {
            activeProductIds.add("enhanced_monthly")
        }
        if (subscriptionsStatus.hasEnhancedYearly()) {
            activeProductIds.add("enhanced_yearly")
        }
        if (subscriptionsStatus.hasMobileNavigationMonthly()) {
            activeProductIds.add("sub_mobile_navigation_monthly")
        }
        if (subscriptionsStatus.hasMobileNavigationYearly()) {
            activeProductIds.add("sub_mobile_navigation_yearly")
        }
        if (subscriptionsStatus.hasLocalizedYearly()) {
            activeProductIds.add("sub_yearly_localized")
        }
        // hasMonthly tests a whole set of ids, yet only the single id sub_monthly is recorded, so
        // which id in that set was active is not passed on.
        if (subscriptionsStatus.hasMonthly()) {
            activeProductIds.add("sub_monthly")
        }
        if (subscriptionsStatus.hasMonthlyDoubled()) {
            activeProductIds.add("sub_monthly_10")
        }
        if (subscriptionsStatus.hasLocalizedMonthly()) {
            activeProductIds.add("sub_monthly_localized")
        }
        if (subscriptionsStatus.hasYearly()) {
            activeProductIds.add("sub_yearly_39")
        }
        return planForProductIds(activeProductIds)
    }

    // Higher tiers and yearly terms take precedence when several products are active.
    @JvmStatic
    fun planForProductIds(activeProductIds: Set<String>): BillingSubscriptionPlan? {
        // The first matching branch wins, so branch order is the precedence: with {"basic_yearly",
        // "enhanced_monthly"} the enhanced_monthly branch is reached first and ENHANCED_MONTHLY is
        // returned; an empty set matches no branch and returns null.
        return when {
            activeProductIds.contains("enhanced_yearly") ->
                BillingSubscriptionPlan.ENHANCED_YEARLY
            activeProductIds.contains("enhanced_monthly") ->
                BillingSubscriptionPlan.ENHANCED_MONTHLY
            activeProductIds.contains("basic_yearly") ->
                BillingSubscriptionPlan.BASIC_YEARLY
            activeProductIds.contains("basic_monthly") ->
                BillingSubscriptionPlan.BASIC_MONTHLY
            activeProductIds.contains("sub_mobile_navigation_yearly") ->
                BillingSubscriptionPlan.MOBILE_NAVIGATION_YEARLY
            activeProductIds.contains("sub_mobile_navigation_monthly") ->
                BillingSubscriptionPlan.MOBILE_NAVIGATION_MONTHLY
            // The mobile-unlimited yearly branch comes before the monthly one, so a set holding
            // both sub_yearly_localized and sub_monthly_10 gives MOBILE_UNLIMITED_YEARLY; each any
            // call tests every active id against a BillingProductIds set.
            activeProductIds.contains("sub_yearly_localized") ||
                activeProductIds.any { BillingProductIds.MOBILE_UNLIMITED_YEARLY_GOOGLE_PLAY_IDS.contains(it) } ->
                BillingSubscriptionPlan.MOBILE_UNLIMITED_YEARLY
            activeProductIds.contains("sub_monthly_10") ||
                activeProductIds.contains("sub_monthly_localized") ||
                activeProductIds.any { BillingProductIds.MOBILE_UNLIMITED_MONTHLY_GOOGLE_PLAY_IDS.contains(it) } ->
                BillingSubscriptionPlan.MOBILE_UNLIMITED_MONTHLY
            else -> null
        }
    }
}

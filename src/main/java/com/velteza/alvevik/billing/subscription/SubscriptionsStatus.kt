/*
 * Wraps a map of active Google Play purchases keyed by product id and answers questions about it.
 * The has* methods report whether a product id is a key, and the get* methods return that key's
 * Purchase or null. The mobile-unlimited monthly and yearly methods test a set of ids from
 * BillingProductIds instead of a single id. With the default arguments the map is empty, so every
 * has* is false, every get* is null and the count is zero. isReliable is stored for callers but is
 * not read by this class.
 */
package com.velteza.alvevik.billing.subscription

import com.android.billingclient.api.Purchase
import com.velteza.alvevik.billing.BillingProductIds

/**
 * Represents the Google Play subscription status.
 *
 * @param activePurchasesByProductId The map of active Google Play subscriptions, keyed by product id
 * @param isReliable Whether this status is considered reliable
 */
class SubscriptionsStatus @JvmOverloads constructor(
    private val activePurchasesByProductId: Map<String, Purchase> = emptyMap(),
    val isReliable: Boolean = true
) {

    /**
     * A product counts as active only because its id is a key in the map; no field of the Purchase
     * itself is inspected.
     */
    private fun isActive(productId: String): Boolean =
        activePurchasesByProductId.containsKey(productId)

    /**
     * True if at least one id in the set is a key, so an empty set gives false.
     */
    private fun isAnyActive(productIds: Set<String>): Boolean =
        productIds.any { activePurchasesByProductId.containsKey(it) }

    /**
     * Returns the purchase of the first id, in the set's iteration order, that has one. If several
     * ids are active, only that first purchase is returned, and if none are active the result is
     * null.
     */
    private fun firstActivePurchase(productIds: Set<String>): Purchase? =
        productIds.firstNotNullOfOrNull { activePurchasesByProductId[it] }

    fun hasBasicMonthly(): Boolean =
        isActive("basic_monthly")

    fun hasBasicYearly(): Boolean =
        isActive("basic_yearly")

    fun hasEnhancedMonthly(): Boolean =
        isActive("enhanced_monthly")

    fun hasEnhancedYearly(): Boolean =
        isActive("enhanced_yearly")

    fun hasMobileNavigationMonthly(): Boolean =
        isActive("sub_mobile_navigation_monthly")

    fun hasMobileNavigationYearly(): Boolean =
        isActive("sub_mobile_navigation_yearly")

    /**
     * Unlike hasMonthlyDoubled or hasLocalizedYearly, this and hasMonthly check a set of ids, so
     * any single active id in that set makes the result true.
     */
    fun hasYearly(): Boolean =
        isAnyActive(BillingProductIds.MOBILE_UNLIMITED_YEARLY_GOOGLE_PLAY_IDS)

    fun hasMonthly(): Boolean =
        isAnyActive(BillingProductIds.MOBILE_UNLIMITED_MONTHLY_GOOGLE_PLAY_IDS)

    fun hasMonthlyDoubled(): Boolean =
        isActive("sub_monthly_10")

    fun hasLocalizedMonthly(): Boolean =
        isActive("sub_monthly_localized")

    fun hasLocalizedYearly(): Boolean =
        isActive("sub_yearly_localized")

    /**
     * Each of these getters is a direct lookup by exact key and returns null when that product is
     * not in the map.
     */
    fun getBasicMonthlyPurchase(): Purchase? =
        activePurchasesByProductId["basic_monthly"]

    fun getBasicYearlyPurchase(): Purchase? =
        activePurchasesByProductId["basic_yearly"]

    fun getEnhancedMonthlyPurchase(): Purchase? =
        activePurchasesByProductId["enhanced_monthly"]

    fun getEnhancedYearlyPurchase(): Purchase? =
        activePurchasesByProductId["enhanced_yearly"]

    fun getDoubledMonthlySubscription(): Purchase? =
        activePurchasesByProductId["sub_monthly_10"]

    fun getMobileNavigationMonthlySubscription(): Purchase? =
        activePurchasesByProductId["sub_mobile_navigation_monthly"]

    fun getMobileNavigationYearlySubscription(): Purchase? =
        activePurchasesByProductId["sub_mobile_navigation_yearly"]

    fun getLocalizedMonthlySubscription(): Purchase? =
        activePurchasesByProductId["sub_monthly_localized"]

    fun getLocalizedYearlySubscription(): Purchase? =
        activePurchasesByProductId["sub_yearly_localized"]

    /**
     * When more than one id in the yearly set is active, the purchase returned depends on the
     * set's iteration order.
     */
    fun getYearlySubscriptionPurchase(): Purchase? =
        firstActivePurchase(BillingProductIds.MOBILE_UNLIMITED_YEARLY_GOOGLE_PLAY_IDS)

    fun getMonthlySubscriptionPurchase(): Purchase? =
        firstActivePurchase(BillingProductIds.MOBILE_UNLIMITED_MONTHLY_GOOGLE_PLAY_IDS)

    // Plans of the purchase screen (PurchaseFragmentBase), by the product ids it sells.
    fun hasPro(): Boolean = isActive("sub_pro_99")

    fun hasTeam(): Boolean = isActive("sub_team")

    fun hasTeamNavigationMonthly(): Boolean = isActive("sub_team_navigation")

    /**
     * These keys come from BillingProductIds constants instead of literals, so the checks follow
     * whatever ids those constants hold.
     */
    fun hasMonthlyNew(): Boolean = isActive(BillingProductIds.SUB_MONTHLY_NEW_GOOGLE_PLAY_ID)

    fun hasYearlyNew(): Boolean = isActive(BillingProductIds.SUB_YEARLY_NEW_GOOGLE_PLAY_ID)

    fun hasYearlyDoubled(): Boolean = isActive(BillingProductIds.SUB_YEARLY_DOUBLED_GOOGLE_PLAY_ID)

    fun hasYearly80To60Discount(): Boolean = isActive(BillingProductIds.SUB_YEARLY_LOCALIZED_60_GOOGLE_PLAY_ID)

    fun hasMonthlyTrial(): Boolean = isActive(BillingProductIds.SUB_MONTHLY_TRIAL_GOOGLE_PLAY_ID)

    fun hasYearlyTrial(): Boolean = isActive(BillingProductIds.SUB_YEARLY_TRIAL_GOOGLE_PLAY_ID)

    fun getProSubscriptionPurchase(): Purchase? = activePurchasesByProductId["sub_pro_99"]

    fun getTeamSubscriptionPurchase(): Purchase? = activePurchasesByProductId["sub_team"]

    fun getTeamNavigationMonthlySubscription(): Purchase? = activePurchasesByProductId["sub_team_navigation"]

    fun getNewMonthlySubscription(): Purchase? =
        activePurchasesByProductId[BillingProductIds.SUB_MONTHLY_NEW_GOOGLE_PLAY_ID]

    fun getNewYearlySubscription(): Purchase? =
        activePurchasesByProductId[BillingProductIds.SUB_YEARLY_NEW_GOOGLE_PLAY_ID]

    fun getDoubledYearlySubscription(): Purchase? =
        activePurchasesByProductId[BillingProductIds.SUB_YEARLY_DOUBLED_GOOGLE_PLAY_ID]

    fun getYearly80To60DiscountPurchase(): Purchase? =
        activePurchasesByProductId[BillingProductIds.SUB_YEARLY_LOCALIZED_60_GOOGLE_PLAY_ID]

    fun getMonthlyTrialPurcahse(): Purchase? =
        activePurchasesByProductId[BillingProductIds.SUB_MONTHLY_TRIAL_GOOGLE_PLAY_ID]

    /**
     * getTheNumberOfActiveSubscriptions counts map entries, so it also counts product ids that no
     * has* method here checks.
     */
    fun getYearlyTrialPurchase(): Purchase? =
        activePurchasesByProductId[BillingProductIds.SUB_YEARLY_TRIAL_GOOGLE_PLAY_ID]

    /**
     * Returns the number of subscriptions considered to be "active".
     *
     * @return The number of active Google Play subscriptions
     */
    fun getTheNumberOfActiveSubscriptions(): Int =
        activePurchasesByProductId.size
}

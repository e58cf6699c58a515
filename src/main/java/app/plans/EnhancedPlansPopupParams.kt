/*
 * Carries the prices, labels and plan pros and cons for the plans popup, and any of the three
 * lists may be null.
 */
package app.plans

import app.billing.SubscriptionPeriod

data class EnhancedPlansPopupParams(
    val titleText: String,
    val currency: String,
    val yearlyPrice: Double,
    val monthlyPrice: Double,
    val enhancedYearlyPrice: Double,
    val enhancedMonthlyPrice: Double,
    private val activeSubscriptionValue: Int,
    val activeSubscriptionText: String,
    val basicPlanPros: List<String>?,
    val enhancedPlanPros: List<String>?,
    val cons: List<String>?
) {
    /**
     * Maps the private raw Int to a SubscriptionPeriod anew on every call.
     */
    fun getActiveSubscription() = SubscriptionPeriod.fromValue(activeSubscriptionValue)
}

/*
 * Lists the eight plans a mapper can return, each a tier with a monthly or yearly term.
 */
package com.velteza.alvevik.billing.subscription

enum class BillingSubscriptionPlan {
    MOBILE_UNLIMITED_MONTHLY,
    MOBILE_UNLIMITED_YEARLY,
    MOBILE_NAVIGATION_MONTHLY,
    MOBILE_NAVIGATION_YEARLY,
    ENHANCED_MONTHLY,
    ENHANCED_YEARLY,
    BASIC_MONTHLY,
    BASIC_YEARLY
}

/*
 * Lists subscription identifiers in two separate namespaces: term IDs (the "ANDROID_..." strings)
 * and Google Play product IDs. APP_KNOWN_SUB_SKU holds all 17 product ID constants.
 * ACTIVE_SUBSCRIPTION_PRODUCT_IDS is the set form of that array, and PurchaseHelper uses it to
 * keep only recognised products from loaded purchases. Two smaller sets group some of the
 * sub_monthly and sub_yearly product IDs.
 */
package com.velteza.alvevik.billing

import kotlin.jvm.JvmField

/**
 * Google Play product IDs and subscription term IDs known to the app.
 * No in-app (non-subscription) purchase IDs are defined; [APP_KNOWN_IN_APP_SKU] is empty.
 */
object BillingProductIds {
    /** Local purchase status for a completed purchase. */
    const val LOCAL_PURCHASE_STATUS_PURCHASE_DONE = 3

    /**
     * A status string, separate from both the term IDs and the product IDs.
     */
    const val SUB_CANCELLED = "CANCELLED"

    // ── Subscription term IDs ──
    const val SUB_MONTHLY = "ANDROID_MONTHLY"
    const val SUB_YEARLY = "ANDROID_YEARLY"
    const val SUB_BASIC_MONTHLY = "ANDROID_BASIC_MONTHLY"
    const val SUB_BASIC_YEARLY = "ANDROID_BASIC_YEARLY"
    const val SUB_ENHANCED_MONTHLY = "ANDROID_ENHANCED_MONTHLY"
    const val SUB_ENHANCED_YEARLY = "ANDROID_ENHANCED_YEARLY"

    /** Mobile Navigation plan term IDs. */
    const val SUB_MOBILE_NAVIGATION_MONTHLY = "ANDROID_MOBILE_NAVIGATION_MONTHLY"
    const val SUB_MOBILE_NAVIGATION_YEARLY = "ANDROID_MOBILE_NAVIGATION_YEARLY"

    // ── Google Play product IDs ──
    const val SUB_MONTHLY_GOOGLE_PLAY_ID = "sub_monthly"
    const val SUB_MONTHLY_NEW_GOOGLE_PLAY_ID = "sub_monthly_new"
    const val SUB_MONTHLY_TRIAL_GOOGLE_PLAY_ID = "sub_monthly_trial"
    const val SUB_MONTHLY_10_GOOGLE_PLAY_ID = "sub_monthly_10"
    const val SUB_MONTHLY_LOCALIZED_GOOGLE_PLAY_ID = "sub_monthly_localized"
    /**
     * Some product ID strings do not match their constant names; for example, this one is
     * "sub_yearly_39". Refer to the constant, not a string built from the name.
     */
    const val SUB_YEARLY_GOOGLE_PLAY_ID = "sub_yearly_39"
    const val SUB_YEARLY_NEW_GOOGLE_PLAY_ID = "sub_yearly_39_new"
    const val SUB_YEARLY_TRIAL_GOOGLE_PLAY_ID = "sub_yearly_trial"
    const val SUB_YEARLY_DOUBLED_GOOGLE_PLAY_ID = "sub_yearly_80"
    const val SUB_YEARLY_LOCALIZED_60_GOOGLE_PLAY_ID = "sub_yearly_localized_60"
    const val SUB_YEARLY_LOCALIZED_GOOGLE_PLAY_ID = "sub_yearly_localized"
    const val SUB_BASIC_MONTHLY_GOOGLE_PLAY_ID = "basic_monthly"
    const val SUB_BASIC_YEARLY_GOOGLE_PLAY_ID = "basic_yearly"
    const val SUB_ENHANCED_MONTHLY_GOOGLE_PLAY_ID = "enhanced_monthly"
    const val SUB_ENHANCED_YEARLY_GOOGLE_PLAY_ID = "enhanced_yearly"

    /** Mobile Navigation plan product IDs. */
    const val SUB_MOBILE_NAVIGATION_MONTHLY_GOOGLE_PLAY_ID = "sub_mobile_navigation_monthly"
    const val SUB_MOBILE_NAVIGATION_YEARLY_GOOGLE_PLAY_ID = "sub_mobile_navigation_yearly"

    @JvmField
    val MOBILE_UNLIMITED_MONTHLY_GOOGLE_PLAY_IDS =
        setOf(
            SUB_MONTHLY_GOOGLE_PLAY_ID,
            SUB_MONTHLY_NEW_GOOGLE_PLAY_ID,
            SUB_MONTHLY_TRIAL_GOOGLE_PLAY_ID,
        )

    /**
     * This set holds five yearly IDs: sub_yearly_localized_60 is included, while
     * sub_yearly_localized is not.
     */
    @JvmField
    val MOBILE_UNLIMITED_YEARLY_GOOGLE_PLAY_IDS =
        setOf(
            SUB_YEARLY_GOOGLE_PLAY_ID,
            SUB_YEARLY_NEW_GOOGLE_PLAY_ID,
            SUB_YEARLY_DOUBLED_GOOGLE_PLAY_ID,
            SUB_YEARLY_LOCALIZED_60_GOOGLE_PLAY_ID,
            SUB_YEARLY_TRIAL_GOOGLE_PLAY_ID,
        )

    /** One-time / in-app SKUs; none are defined. */
    @JvmField
    val APP_KNOWN_IN_APP_SKU =
        arrayOf<String>()

    /**
     * A product missing from this array is filtered out of loaded purchases, so it never counts as
     * an active subscription. Add each new product ID here.
     */
    @JvmField
    val APP_KNOWN_SUB_SKU =
        arrayOf(
            SUB_BASIC_MONTHLY_GOOGLE_PLAY_ID,
            SUB_BASIC_YEARLY_GOOGLE_PLAY_ID,
            SUB_ENHANCED_MONTHLY_GOOGLE_PLAY_ID,
            SUB_ENHANCED_YEARLY_GOOGLE_PLAY_ID,
            SUB_MOBILE_NAVIGATION_MONTHLY_GOOGLE_PLAY_ID,
            SUB_MOBILE_NAVIGATION_YEARLY_GOOGLE_PLAY_ID,
            SUB_MONTHLY_GOOGLE_PLAY_ID,
            SUB_MONTHLY_NEW_GOOGLE_PLAY_ID,
            SUB_MONTHLY_TRIAL_GOOGLE_PLAY_ID,
            SUB_MONTHLY_10_GOOGLE_PLAY_ID,
            SUB_MONTHLY_LOCALIZED_GOOGLE_PLAY_ID,
            SUB_YEARLY_GOOGLE_PLAY_ID,
            SUB_YEARLY_NEW_GOOGLE_PLAY_ID,
            SUB_YEARLY_DOUBLED_GOOGLE_PLAY_ID,
            SUB_YEARLY_LOCALIZED_GOOGLE_PLAY_ID,
            SUB_YEARLY_LOCALIZED_60_GOOGLE_PLAY_ID,
            SUB_YEARLY_TRIAL_GOOGLE_PLAY_ID,
        )

    /**
     * Built once, when the object is initialised. Because toSet copies, later writes into the
     * mutable array do not reach this set.
     */
    @JvmField
    val ACTIVE_SUBSCRIPTION_PRODUCT_IDS = APP_KNOWN_SUB_SKU.toSet()
}

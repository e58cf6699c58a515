/*
 * Builds the inputs for the why-subscribe popup and offers small string helpers. The popup builder
 * reads a free-trial JSON config from the settings preferences and parses it with Gson. If the
 * config has a logos section, its visibility flags pick and order the logos; otherwise a fixed
 * default list is used. All text comes from string resources. The other functions parse the first
 * number found in a string or return fixed, ordered lists of plan pros and cons from resources.
 */
@file:JvmName("KUtils")

package com.velteza.alvevik.ui.helpers

import android.content.Context
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.velteza.alvevik.R
import com.velteza.alvevik.data.FreeTrialConfig
import com.velteza.alvevik.utils.AppGeneralDataUtil
import whysubscribe.WhySubscribePopupParams

/**
 * Arguments to WhySubscribePopupParams are positional, so any change here must keep the
 * constructor's parameter order.
 */
fun createWhySubscribePopupParams(context: Context): WhySubscribePopupParams {
    val resLocalFreeTrialLogos: MutableList<Int> = mutableListOf<Int>()
    // This default list of ten logos is used when no config is stored, when the config parses to
    // null, or when it has no logos section.
    val resFreeTrialLogos: List<Int> = arrayOf(
        R.drawable.ic_ft_amazon_img,
        R.drawable.ic_ft_fedex_img,
        R.drawable.ic_ft_dhl_img,
        R.drawable.ic_ft_ups_img,
        R.drawable.ic_ft_postal_img,
        R.drawable.ic_ft_1800flowers_img,
        R.drawable.ic_ft_redcross_img,
        R.drawable.ic_ft_coca_cola_img,
        R.drawable.ic_ft_heineken_img,
        R.drawable.ic_ft_spireon_img
    ).toList()

    // The empty default means a missing key is handled the same way as an empty stored value.
    val extractFreeTrialStateConfig =
        AppGeneralDataUtil.getSettingsPref().getString("KEY_FREE_TRIAL_CONFIG_JSON", "")

    // TextUtils.isEmpty treats both null and "" as empty, so parsing is attempted only for a
    // non-empty stored string.
    val isFreeTrial = !TextUtils.isEmpty(extractFreeTrialStateConfig)

    // Set when the stored config carries logo visibility flags
    var hasLogosConfig = false

    if (isFreeTrial) {
        // Malformed JSON makes Gson throw JsonSyntaxException, and nothing here catches it.
        val freeTrialConfig = GsonBuilder().create().fromJson(
            extractFreeTrialStateConfig,
            FreeTrialConfig::class.java
        )

        // A null result from Gson skips the block, and the default logos stay in use.
        freeTrialConfig?.let { config ->
            config.freeTrialLogosConfig?.apply {
                // The order of these checks sets the on-screen logo order, and each true flag
                // appends one drawable.
                if (isAmazonVisible) resLocalFreeTrialLogos.add(R.drawable.ic_ft_amazon_img)
                if (isFedexVisible) resLocalFreeTrialLogos.add(R.drawable.ic_ft_fedex_img)
                if (isDhlVisible) resLocalFreeTrialLogos.add(R.drawable.ic_ft_dhl_img)
                if (isUpsVisible) resLocalFreeTrialLogos.add(R.drawable.ic_ft_ups_img)
                if (isXpollogisticsVisible) resLocalFreeTrialLogos.add(R.drawable.ic_ft_xpologistic_img)

                if (is1800FlowersVisible) resLocalFreeTrialLogos.add(R.drawable.ic_ft_1800flowers_img)
                if (isRedCrossVisible) resLocalFreeTrialLogos.add(R.drawable.ic_ft_redcross_img)
                if (isCocacolaVisible) resLocalFreeTrialLogos.add(R.drawable.ic_ft_coca_cola_img)
                if (isQuestVisible) resLocalFreeTrialLogos.add(R.drawable.ic_ft_quest_img)
                if (isUberVisible) resLocalFreeTrialLogos.add(R.drawable.ic_ft_uber_img)

                if (isCostcoVisible) resLocalFreeTrialLogos.add(R.drawable.ic_ft_costco_img)
                if (isHeinekenVisible) resLocalFreeTrialLogos.add(R.drawable.ic_ft_heineken_img)
                if (isSpireonVisible) resLocalFreeTrialLogos.add(R.drawable.ic_ft_spireon_img)

                // This is set even when every flag is false, so a logos section with all flags off
                // yields an empty logo list rather than the default one.
                hasLogosConfig = true
            }
        }
    }

    return WhySubscribePopupParams(
        context.getString(R.string.why_subscribe_screen_heading),
        context.getString(R.string.why_subscribe_screen_subtitle),
        context.getString(R.string.why_subscribe_screen_secondary_heading),
        context.getString(R.string.why_subscribe_screen_secondary_subtitle),
        context.getString(R.string.why_subscribe_screen_call_to_action_button),
        context.getString(R.string.why_subscribe_screen_call_to_action_button_description),
        context.getString(R.string.why_subscribe_screen_view_less_button_title),
        context.getString(R.string.why_subscribe_screen_view_more_button_title),
        arrayOf(
            context.getString(R.string.why_subscribe_screen_point_1_label),
            context.getString(R.string.why_subscribe_screen_point_2_label),
            context.getString(R.string.why_subscribe_screen_point_3_label),
            context.getString(R.string.why_subscribe_screen_point_4_label),
            context.getString(R.string.why_subscribe_screen_point_5_label),
            context.getString(R.string.why_subscribe_screen_point_6_label),
            context.getString(R.string.why_subscribe_screen_point_7_label)
        ).toList(),
        context.getString(R.string.why_subscribe_screen_subscription_description),
        if (hasLogosConfig) resLocalFreeTrialLogos else resFreeTrialLogos,
        context.getString(R.string.why_subscribe_screen_trusted_by_title),
        context.getString(R.string.why_subscribe_screen_gdpr_compliant_description),
        context.getString(R.string.why_subscribe_screen_subscription_subscribe_button),
        context.getString(R.string.why_subscribe_screen_subscription_back_to_login_button),
    )

}

/**
 * Returns the first signed decimal in the string, or 0.0 if there is none. For example, "Price:
 * $12.50/mo" gives 12.5, "-3 left" gives -3.0, "1,200" gives 1.0 because the match stops at the
 * comma, and "abc" gives 0.0.
 */
fun extractDouble(input: String): Double {
    val regex = Regex("-?\\d+(\\.\\d+)?") // Regular expression to match a number
    val matchResult = regex.find(input)

    return matchResult?.value?.toDoubleOrNull() ?: 0.0 // Parse the first match, or 0.0
}

/**
 * The order is fixed as resources 2, 4, 6, 5, 8 rather than by number, and callers show the pros
 * in this order.
 */
fun Context.getEnhancedPlanProsList(): List<String> {
    val list = mutableListOf<String>()
    list.add(getString(R.string.pre_signup_enhanced_plan_pros_2))
    list.add(getString(R.string.pre_signup_enhanced_plan_pros_4))
    list.add(getString(R.string.pre_signup_enhanced_plan_pros_6))
    list.add(getString(R.string.pre_signup_enhanced_plan_pros_5))
    list.add(getString(R.string.pre_signup_enhanced_plan_pros_8))


    // toList returns a new list, so callers receive a read-only view rather than the builder list.
    return list.toList()
}

/**
 * Returns the five basic-plan pros in resource order.
 */
fun Context.getBasicPlanProsList(): List<String> {

    val list = mutableListOf<String>()
    list.add(getString(R.string.pre_signup_basic_plan_pros_1))
    list.add(getString(R.string.pre_signup_basic_plan_pros_2))
    list.add(getString(R.string.pre_signup_basic_plan_pros_3))
    list.add(getString(R.string.pre_signup_basic_plan_pros_4))
    list.add(getString(R.string.pre_signup_basic_plan_pros_5))

    return list.toList()
}


/**
 * Returns the four feature pros; getPlansConsList builds the matching cons list in the same way.
 */
fun Context.getPlansProsList(): List<String> {
    val list = mutableListOf<String>()
    list.add(getString(R.string.sp_features_pro_1))
    list.add(getString(R.string.sp_features_pro_2))
    list.add(getString(R.string.sp_features_pro_3))
    list.add(getString(R.string.sp_features_pro_4))

    return list.toList()
}

fun Context.getPlansConsList(): List<String> {
    val list = mutableListOf<String>()
    list.add(getString(R.string.sp_features_con_1))
    list.add(getString(R.string.sp_features_con_2))
    list.add(getString(R.string.sp_features_con_3))

    return list.toList()
}

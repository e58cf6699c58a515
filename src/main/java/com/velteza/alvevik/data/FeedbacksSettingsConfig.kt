/*
 * Holds feedback menu-action and popup settings that Gson fills from snake_case keys, where every
 * value arrives as a string, including flags and numbers. The accessors convert flag strings to
 * Boolean through checkBooleanString and numeric strings to Int through getIntFromString, both
 * from ConfigBase. The title, subtitle and script texts are returned unchanged and may be null.
 */
package com.velteza.alvevik.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FeedbacksSettingsConfig : ConfigBase(), Serializable {
    @SerializedName("menu_action_enabled")
    private var menuActionEnabled: String? = null

    @SerializedName("menu_action_script")
    private var menuActionScript: String? = null

    @SerializedName("popup_subtitle")
    private var popupSubtitle: String? = null

    @SerializedName("popup_title")
    private var popupTitle: String? = null

    @SerializedName("popup_enabled")
    private var popupEnabled: String? = null

    @SerializedName("popup_script")
    private var popupScript: String? = null

    @SerializedName("first_trigger_route_counter")
    private var firstTriggerRouteCounter: String? = null

    @SerializedName("interval_seconds")
    private var intervalSeconds: String? = null


    fun isMenuActionEnabled(): Boolean {
        return checkBooleanString(menuActionEnabled)
    }

    fun menuActionScript(): String? {
        return menuActionScript
    }

    fun popupSubtitle(): String? {
        return popupSubtitle
    }

    fun popupTitle(): String? {
        return popupTitle
    }

    fun isPopupEnabled(): Boolean {
        return checkBooleanString(popupEnabled)
    }

    fun popupScript(): String? {
        return popupScript
    }

    /**
     * Hands -1 to getIntFromString as the default argument; intervalSeconds does the same.
     */
    fun firstTriggerRouteCounter(): Int {
        return getIntFromString(firstTriggerRouteCounter, -1)
    }

    fun intervalSeconds(): Int {
        return getIntFromString(intervalSeconds, -1)
    }
}

package com.velteza.alvevik.data

import kb.c_2
import java.io.Serializable

/**
 * Every setting is kept as the raw string and converted only when read, so a malformed value
 * affects just its own getter.
 */
class FeedbacksSettingsConfig : ConfigBase(), Serializable {
    @c_2("menu_action_enabled")
    private var menuActionEnabled: String? = null

    @c_2("menu_action_script")
    private var menuActionScript: String? = null

    @c_2("popup_subtitle")
    private var popupSubtitle: String? = null

    @c_2("popup_title")
    private var popupTitle: String? = null

    @c_2("popup_enabled")
    private var popupEnabled: String? = null

    @c_2("popup_script")
    private var popupScript: String? = null

    @c_2("first_trigger_route_counter")
    private var firstTriggerRouteCounter: String? = null

    @c_2("interval_seconds")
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
     * -1 is passed as the fallback, so callers should read a negative result as "not set or not a
     * number".
     */
    fun firstTriggerRouteCounter(): Int {
        return getIntFromString(firstTriggerRouteCounter, -1)
    }

    /**
     * Same -1 fallback as firstTriggerRouteCounter.
     */
    fun intervalSeconds(): Int {
        return getIntFromString(intervalSeconds, -1)
    }
}

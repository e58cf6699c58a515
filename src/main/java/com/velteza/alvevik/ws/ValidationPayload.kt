/*
 * Merges a JSON payload with stored settings. Each *Or helper returns the payload value when the
 * key is present and non-null, and the stored value otherwise. Each keep* method first reads the
 * settings key, with its fallback, and passes that value to the matching helper. It then writes
 * the result back, so the next call starts from the latest value.
 */
package com.velteza.alvevik.ws

import com.velteza.alvevik.utils.Settings
import org.json.JSONObject

object ValidationPayload {
    /**
     * isNull is true both for a missing key and for an explicit JSON null, so {} and {"k": null}
     * both return stored. A present value that optBoolean cannot read as a boolean also yields
     * stored.
     */
    @JvmStatic
    fun booleanOr(payload: JSONObject, key: String, stored: Boolean): Boolean =
        if (payload.isNull(key)) stored else payload.optBoolean(key, stored)

    @JvmStatic
    fun intOr(payload: JSONObject, key: String, stored: Int): Int =
        if (payload.isNull(key)) stored else payload.optInt(key, stored)

    /**
     * The settings read must come before putBoolean, because it supplies the default. The value is
     * written back even when it has not changed.
     */
    @JvmStatic
    fun keepBoolean(payload: JSONObject, jsonKey: String, settings: Settings, settingsKey: String, fallback: Boolean): Boolean {
        val value = booleanOr(payload, jsonKey, settings.getBoolean(settingsKey, fallback))
        settings.putBoolean(settingsKey, value)
        return value
    }

    @JvmStatic
    fun keepInt(payload: JSONObject, jsonKey: String, settings: Settings, settingsKey: String, fallback: Int = 0): Int {
        val value = intOr(payload, jsonKey, settings.getInt(settingsKey, fallback))
        settings.putInt(settingsKey, value)
        return value
    }

    @JvmStatic
    fun keepLong(payload: JSONObject, jsonKey: String, settings: Settings, settingsKey: String, fallback: Long = 0L): Long {
        val value = longOr(payload, jsonKey, settings.getLong(settingsKey, fallback))
        settings.putLong(settingsKey, value)
        return value
    }

    @JvmStatic
    fun keepString(payload: JSONObject, jsonKey: String, settings: Settings, settingsKey: String, fallback: String = ""): String {
        val value = stringOr(payload, jsonKey, settings.getString(settingsKey, fallback))
        settings.putString(settingsKey, value)
        return value
    }

    @JvmStatic
    fun longOr(payload: JSONObject, key: String, stored: Long): Long =
        if (payload.isNull(key)) stored else payload.optLong(key, stored)

    @JvmStatic
    fun stringOr(payload: JSONObject, key: String, stored: String): String =
        if (payload.isNull(key)) stored else payload.optString(key, stored)
}

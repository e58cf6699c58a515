/*
 * Marks the account logged out when anonymous authentication is set but the session GUID is empty,
 * then logs the repair.
 */
package com.velteza.alvevik.utils

import android.content.Context
import logging.AppLogger

object StaleAnonymousSessionRepair {
    fun repairIfNeeded(context: Context) {
        val preferences = Settings(context, "settingsUserAccount")
        if (!preferences.getBoolean("keyIsAnonymousAuthentication", false)) return
        // A missing GUID counts as empty here because the default is "".
        if (preferences.getString("keyUserAccountSessionGuid", "").isNotEmpty()) return

        preferences.putBoolean("keyUserAccountLoginStatus", false)
        AppLogger.i("Repaired stale anonymous session; falling back to device-id authentication")
    }
}

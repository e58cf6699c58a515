/*
 * Deletes a fixed set of retired keys from three preference stores: the default shared preferences
 * and two named files. purge hands each store to purgeFrom, which removes only the keys actually
 * present and logs their names.
 */
package com.velteza.alvevik.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import logging.AppLogger

object RetiredPreferenceKeys {
    private val retiredKeys = setOf(
        "AD_ID",
        "FMA_Token",
        "keyUserAccountAccessToken",
        "keyUserAccountAccessTokenExpiresAt"
    )
    private const val KEY_ACCESS_TOKEN = "keyUserAccountAccessToken"
    private const val KEY_ACCESS_TOKEN_EXPIRES_AT = "keyUserAccountAccessTokenExpiresAt"

    @JvmStatic
    fun purge(context: Context) {
        val appContext = context.applicationContext ?: context
        purgeFrom(PreferenceManager.getDefaultSharedPreferences(appContext))
        purgeFrom(appContext.getSharedPreferences("velteza_prefs", Context.MODE_PRIVATE))
        purgeFrom(appContext.getSharedPreferences("settingsUserAccount", Context.MODE_PRIVATE))
    }

    private fun purgeFrom(preferences: SharedPreferences) {
        // Checking contains first avoids opening an editor and rewriting a store that holds none
        // of the keys.
        val keysToRemove = retiredKeys.filter { preferences.contains(it) }
        if (keysToRemove.isEmpty()) {
            return
        }

        // All present keys go through one editor and one asynchronous apply, so each store is
        // written at most once.
        preferences.edit().apply {
            keysToRemove.forEach { key -> remove(key) }
            apply()
        }

        AppLogger.logger.info("Removed retired preference keys: %s", keysToRemove.joinToString())
    }
}

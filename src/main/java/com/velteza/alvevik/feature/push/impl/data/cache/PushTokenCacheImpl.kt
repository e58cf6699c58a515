/*
 * Keeps the latest push token encrypted in the push preferences. The syncer writes it when the
 * token rotates and reads it back to check for drift, and the cleaner removes it on logout.
 */
package com.velteza.alvevik.feature.push.impl.data.cache

import android.content.SharedPreferences

import androidx.core.content.edit

import com.velteza.alvevik.core.utils.SecurePreferenceValue
import com.velteza.alvevik.feature.push.impl.di.PushPrefs

import logging.AppLogger
import javax.inject.Inject

class PushTokenCacheImpl @Inject constructor(
    @param:PushPrefs private val preferences: SharedPreferences
) : PushTokenCache {

    /**
     * A blank decrypted token also reads as null, so the syncer then evaluates with no token.
     */
    override fun read(): String? =
        SecurePreferenceValue.decrypt(preferences.getString(KEY_TOKEN, null))?.takeIf { it.isNotBlank() }

    override fun write(token: String) {
        val encrypted = SecurePreferenceValue.encrypt(token)
        // On failure the previously stored value is left in place.
        if (encrypted == null) {
            // No plaintext fallback when encryption fails.
            AppLogger.log("Push token not cached: encryption failed")
            return
        }
        preferences.edit { putString(KEY_TOKEN, encrypted) }
    }

    override fun clear() {
        preferences.edit { remove(KEY_TOKEN) }
    }

    private companion object {
        const val KEY_TOKEN = "push_device_token"
    }
}

/*
 * Decides which preference string keys are sensitive, either by an exact list or by a
 * case-insensitive substring match, and runs their plaintext values through
 * SecurePreferenceValue.encrypt. getDefaultSharedPreferences migrates the default store in bulk
 * and then wraps it in SensitiveSharedPreferences, while migrateSensitivePreferences does the same
 * bulk pass for both the default store and the legacy store. Two synchronized sets persist across
 * calls. One records stores whose pass finished, and the other records single-key attempts made
 * while SecurePreferenceValue.isKeyReady() is false. valueForRead and valueForStorage are the
 * per-value decrypt and encrypt hooks.
 */
package com.velteza.alvevik.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.velteza.alvevik.core.utils.SecurePreferenceValue
import java.util.Collections
import java.util.Locale

object SharedPreferencesSecurity {
    const val LEGACY_DEFAULT_PREFERENCES = "velteza_prefs"

    /**
     * Holds the names of stores whose bulk pass committed or found nothing to change;
     * migrateSensitiveValues also locks on this set.
     */
    private val migratedPreferences = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * Holds "preferenceName/key" entries, so each key gets only one migration attempt while the
     * key is not ready; for example, a second call for "velteza_prefs/device_email" returns early.
     */
    private val coldKeyMigrationAttempts = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * Some of these keys are caught only here, such as KEY_PURCHASE_SIGNATURE and
     * keyNumberOfRoutesCreatedFromDeviceUsers, because no substring rule below matches them.
     */
    private val explicitSensitiveStringKeys = setOf(
        "keyUserAccountSessionGuid",
        "keyUserAccountApiKey",
        "device_email",
        "keyUserAccountPassword",
        "device_id",
        "KEY_PURCHASE_DATA_TOKEN",
        "KEY_PURCHASE_SIGNATURE",
        "KEY_PURCHASE_ORIGINAL_JSON",
        "KEY_PUSHER_SOCKET_ID",
        "keyNumberOfRoutesCreatedFromDeviceUsers",
        "keyUserAccountRefreshToken",
    )

    @JvmStatic
    fun getDefaultSharedPreferences(context: Context): SharedPreferences {
        // Falls back to the passed context when applicationContext is null.
        val appContext = context.applicationContext ?: context
        val delegate = PreferenceManager.getDefaultSharedPreferences(appContext)
        // This name must match the one built in migrateSensitivePreferences so that both paths
        // share a single migratedPreferences entry.
        val preferencesKey = "${appContext.packageName}:default"
        migrateSensitiveValues(delegate, preferencesKey)
        return SensitiveSharedPreferences(delegate, preferencesKey)
    }

    @JvmStatic
    fun isSensitiveStringKey(key: String?): Boolean {
        // A null key is never sensitive, so valueForRead and valueForStorage return the value
        // unchanged.
        if (key == null) return false
        if (key in explicitSensitiveStringKeys) return true

        // Locale.US keeps lowercasing the same on every device locale; for example, "USER_Email"
        // becomes "user_email", which matches "email".
        val normalizedKey = key.lowercase(Locale.US)
        return normalizedKey.contains("api_key") ||
                normalizedKey.contains("apikey") ||
                normalizedKey.contains("authorization") ||
                normalizedKey.contains("bearer") ||
                normalizedKey.contains("device_id") ||
                normalizedKey.contains("deviceid") ||
                normalizedKey.contains("email") ||
                normalizedKey.contains("guid") ||
                normalizedKey.contains("password") ||
                normalizedKey.contains("session") ||
                normalizedKey.contains("socket") ||
                normalizedKey.contains("token")
    }

    /**
     * Re-stores one sensitive plaintext value with an asynchronous apply(). The encrypted result
     * comes from decryptedValue, not storedValue, and null, non-sensitive or already encrypted
     * stored values are left alone.
     */
    @JvmStatic
    fun migratePlaintextStringValue(
        preferences: SharedPreferences,
        preferenceName: String,
        key: String?,
        storedValue: String?,
        decryptedValue: String?,
    ) {
        if (storedValue == null || !isSensitiveStringKey(key) || SecurePreferenceValue.isEncrypted(storedValue)) return
        // Once the key is ready, every call proceeds; before that, only the first call for each
        // preferenceName/key pair gets through.
        if (!SecurePreferenceValue.isKeyReady() && !coldKeyMigrationAttempts.add("$preferenceName/$key")) return

        // Nothing is written when valueForStorage yields null, for example when decryptedValue is
        // null.
        valueForStorage(key, decryptedValue)?.let { encryptedValue ->
            preferences.edit().putString(key, encryptedValue).apply()
        }
    }

    @JvmStatic
    fun migrateSensitivePreferences(context: Context) {
        val appContext = context.applicationContext ?: context
        migrateSensitiveValues(
            PreferenceManager.getDefaultSharedPreferences(appContext),
            "${appContext.packageName}:default",
        )
        migrateSensitiveValues(
            appContext.getSharedPreferences(LEGACY_DEFAULT_PREFERENCES, Context.MODE_PRIVATE),
            LEGACY_DEFAULT_PREFERENCES,
        )
    }

    @JvmStatic
    fun migrateSensitiveValues(
        preferences: SharedPreferences,
        preferenceName: String,
    ) {
        // Serializes bulk passes so that one store is never scanned twice at once. A not-ready key
        // returns without marking the store, so a later call can retry.
        synchronized(migratedPreferences) {
            if (preferenceName in migratedPreferences) return
            if (!SecurePreferenceValue.isKeyReady()) return

            // The editor is created lazily, on the first value that needs rewriting, so a store
            // with nothing to migrate is never edited.
            var editor: SharedPreferences.Editor? = null
            var changed = false
            preferences.all.forEach { (key, value) ->
                if (value is String && isSensitiveStringKey(key) && !SecurePreferenceValue.isEncrypted(value)) {
                    valueForStorage(key, value)?.let {
                        val currentEditor = editor ?: preferences.edit().also { createdEditor ->
                            editor = createdEditor
                        }
                        currentEditor.putString(key, it)
                        changed = true
                    }
                }
            }
            // commit() is synchronous; if it fails, the store stays unmarked and is rescanned next
            // time, while a store with no changes is marked straight away.
            if (changed && editor?.commit() != true) return
            migratedPreferences.add(preferenceName)
        }
    }

    /**
     * A sensitive key always goes through decrypt, whether or not its value was stored encrypted.
     */
    @JvmStatic
    fun valueForRead(
        key: String?,
        value: String?,
    ): String? {
        if (!isSensitiveStringKey(key)) return value
        return SecurePreferenceValue.decrypt(value)
    }

    /**
     * The isEncrypted check stops an already-migrated value from being encrypted a second time.
     */
    @JvmStatic
    fun valueForStorage(
        key: String?,
        value: String?,
    ): String? {
        return if (isSensitiveStringKey(key) && value != null && !SecurePreferenceValue.isEncrypted(value)) {
            SecurePreferenceValue.encrypt(value)
        } else {
            value
        }
    }
}

package com.velteza.alvevik.feature.auth.impl.data.storage

import javax.inject.Inject
import androidx.core.content.edit

/**
 * Stores the set of enabled marketplace feature keys in SharedPreferences.
 * Key: “KEY_SETTINGS_ENABLED_MARKETPLACE_FEATURE_KEY_SET” inside the user account preferences file.
 */
class MarketplaceFeaturesStorageImpl @Inject constructor(
    private val preferences: UserAccountPreferences,
) : MarketplaceFeaturesStorage {

    /**
     * The elvis operator guards against a null return, so this never returns null. Callers must
     * not modify the set that getStringSet returns.
     */
    override suspend fun getEnabledFeatureKeys(): Set<String> =
        preferences.sharedPreferences
            .getStringSet(UserAccountPreferences.KEY_SETTINGS_ENABLED_MARKETPLACE_FEATURE_KEY_SET, emptySet())
            ?: emptySet()

    override suspend fun saveEnabledFeatureKeys(keys: Set<String>) {
        preferences.sharedPreferences.edit {
            // Writes the full set, replacing the previous one. The change is applied
            // asynchronously.
            putStringSet(UserAccountPreferences.KEY_SETTINGS_ENABLED_MARKETPLACE_FEATURE_KEY_SET, keys)
        }
    }
}

/*
 * Binds a DataStore string key to a default value and a state updater, passing both to SettingKey.
 * get reads with a fallback, put writes and remove deletes, so after remove, get returns
 * defaultValue again.
 */
package com.velteza.alvevik.feature.settings.data.local.datastore

import com.velteza.alvevik.feature.settings.data.model.SettingsState
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class StringSettingKey(
    private val key: Preferences.Key<String>,
    override val defaultValue: String,
    updateState: (SettingsState, String) -> SettingsState,
) : SettingKey<String>(
    defaultValue = defaultValue,
    updateState = updateState,
) {
    /**
     * A stored empty string is returned as is. Only an absent key gives the default.
     */
    override fun get(preferences: Preferences): String =
        preferences[key] ?: defaultValue

    override fun put(
        preferences: MutablePreferences,
        value: String,
    ) {
        preferences[key] = value
    }

    override fun remove(preferences: MutablePreferences) {
        preferences.remove(key)
    }
}

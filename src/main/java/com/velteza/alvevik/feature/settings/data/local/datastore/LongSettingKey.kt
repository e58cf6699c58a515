/*
 * Binds a Long DataStore key to a typed setting: get falls back to defaultValue when the key is
 * absent, put and remove edit a MutablePreferences, and defaultValue and updateState go to the
 * SettingKey base.
 */
package com.velteza.alvevik.feature.settings.data.local.datastore

import com.velteza.alvevik.feature.settings.data.model.SettingsState
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Long preference with default and state update.
 */
class LongSettingKey(
    private val key: Preferences.Key<Long>,
    override val defaultValue: Long,
    updateState: (SettingsState, Long) -> SettingsState
) : SettingKey<Long>(defaultValue, updateState) {

    override fun get(preferences: Preferences): Long {
        // An absent key and a stored value equal to the default read the same.
        return preferences[key] ?: defaultValue
    }

    override fun put(preferences: MutablePreferences, value: Long) {
        preferences[key] = value
    }

    override fun remove(preferences: MutablePreferences) {
        // After removal, get returns defaultValue again.
        preferences.remove(key)
    }
}
